/*
 * Checks the footprint list screen. Two records are seeded through AddPunchCardViewModel before
 * the activity starts. The edit toggle reveals a delete button on each row, and deleting the first
 * row takes effect only after the confirm dialog's button is pressed. The result is checked in the
 * adapter's item count and in storage through a new view model, so the screen must write the
 * deletion back and not just drop the row.
 */
package com.jallenia.weather.ui.weather.adtivity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean
import com.jallenia.weather.ui.weather.viewmodel.AddPunchCardViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The footprint list: its edit mode and deleting a record after confirming. */
@RunWith(RobolectricTestRunner::class)
class PunchCardActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
        MMKVUtil.save(AddPunchCardViewModel.KEY_PUNCH_CARD, "[]")
        // Seeded in this order: 杭州 is saved second and has the later date, yet it is expected at
        // position 0 of the list.
        AddPunchCardViewModel().apply {
            save(AddPunchCardBean("成都", "2025-05-01"))
            save(AddPunchCardBean("杭州", "2025-06-01"))
        }
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun deletesAFootprintAfterConfirming() {
        val activity = Robolectric.buildActivity(PunchCardActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val edit = activity.findViewById<TextView>(R.id.tv_edit)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, edit.visibility)

        edit.performClick()
        idleMain()
        assertEquals("取消", edit.text.toString())
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("杭州", first.findViewById<TextView>(R.id.tv_title).text.toString())
        // The date cell shows the stored date string followed by 点亮.
        assertEquals("2025-06-01点亮", first.findViewById<TextView>(R.id.tv_date).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_item_delete).visibility)

        first.findViewById<View>(R.id.iv_item_delete).performClick()
        idleMain()
        // The delete click only opens a dialog; the row goes away once the dialog's tv_exit button
        // is clicked and the main looper has run.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit).performClick()
        idleMain()
        assertEquals(1, list.adapter!!.itemCount)
        // A new view model reads from storage, so this proves the removal of 杭州 was saved, leaving
        // only 成都.
        AddPunchCardViewModel().apply { getAllList(); assertEquals(listOf("成都"), queryAllLiveData.value!!.map { it.title }) }
    }
}
