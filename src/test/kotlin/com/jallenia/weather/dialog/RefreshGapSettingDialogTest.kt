/*
 * Checks that picking a row in the refresh-interval dialog stores the interval, in milliseconds,
 * under the x_refresh_gap preference key and removes the dialog from the fragment manager. The key
 * is removed first, so the value asserted can only come from the click. The list is measured and
 * laid out by hand so that its rows exist as child views to click.
 */
package com.jallenia.weather.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.Utils
import com.jallenia.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The refresh interval chosen in the "more" menu's dialog (J-HOME-10 row 1, J-SET-1). */
@RunWith(RobolectricTestRunner::class)
class RefreshGapSettingDialogTest {

    @Test
    fun theChosenIntervalIsStoredAndTheDialogCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Utils.init(activity.application)
        CacheUtil.remove("x_refresh_gap")
        RefreshGapSettingDialog().show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RefreshGapSettingDialog>().single()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // A RecyclerView makes no row views until it has a size; measuring and laying it out at
        // 1080 by 4000 pixels gives getChildAt real rows to work with.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)

        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Row 1 stands for two hours: 2 * 3,600,000 ms = 7,200,000 ms.
        assertEquals(2 * 3600_000L, CacheUtil.getSharedPreferencesLong("x_refresh_gap"))
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is RefreshGapSettingDialog })
    }
}
