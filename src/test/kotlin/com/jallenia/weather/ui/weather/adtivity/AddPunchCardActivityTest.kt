/*
 * Drives the add-footprint screen under Robolectric. An empty save is refused with a toast. Then a
 * city is typed, the day picker's confirm button fills in today's date, and a second save finishes
 * the activity. The stored list is read back through a new AddPunchCardViewModel, which shows the
 * record was written to storage and not only held by the screen. setUp empties the stored list
 * first, so the list comparison sees exactly the one record this test adds.
 */
package com.jallenia.weather.ui.weather.adtivity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean
import com.jallenia.weather.ui.weather.viewmodel.AddPunchCardViewModel
import com.jallenia.weather.util.CommonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Adding a footprint: a city and a day, saved after the reward video. */
@RunWith(RobolectricTestRunner::class)
class AddPunchCardActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
        // Seeding the key with "[]" before the activity starts keeps records from other tests out
        // of the list compared at the end.
        MMKVUtil.save(AddPunchCardViewModel.KEY_PUNCH_CARD, "[]")
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun addsAFootprintAfterCityAndDay() {
        val activity = Robolectric.buildActivity(AddPunchCardActivity::class.java).setup().get()
        val save = activity.findViewById<View>(R.id.iv_save)
        // No city has been entered yet, so nothing may be stored; the toast text is the only
        // result checked.
        save.performClick()
        assertEquals("请输入打卡城市", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.et_city).setText("杭州")
        activity.findViewById<View>(R.id.cl_time).performClick()
        idleMain()
        // The day picker opens on today; its confirm button fills the date.
        activity.window.decorView.findViewById<View>(R.id.must_confirm_any).performClick()
        val today = CommonUtil.getDateStr2(Date())
        assertEquals(today, activity.findViewById<TextView>(R.id.tv_date).text.toString())

        save.performClick()
        // The activity finishing is the sign that the save went through, so the success toast is
        // read only after it.
        waitFor { activity.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())

        val vm = AddPunchCardViewModel()
        vm.getAllList()
        assertEquals(listOf(AddPunchCardBean("杭州", today)), vm.queryAllLiveData.value)
        // The bean passed in is newly built, so delete must match an equal record rather than the
        // same object; reading again leaves the stored list empty.
        vm.delete(AddPunchCardBean("杭州", today))
        vm.getAllList()
        assertTrue(vm.queryAllLiveData.value!!.isEmpty())
    }
}
