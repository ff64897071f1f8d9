/*
 * Opens the old almanac screen on the first day of the lunar year 乙巳. It checks that the date
 * header, the lunar labels and the shown pager page stay in step when the day buttons page forward
 * and back, and when the lunar picker chooses a day. It also checks that the view model's selected
 * date follows the day buttons. Each test starts a fresh TestApp and stops it afterwards, so no
 * user or server state carries over.
 */
package com.jallenia.weather.ui.calendar.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.pickerview.view.TimePickerView
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// A phone of 1080 px across: the day buttons drag the pager 800 px, most of one page.
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
@RunWith(RobolectricTestRunner::class)
class OldAlmanacActivityTest {

    private lateinit var activity: OldAlmanacActivity

    @Before
    fun setUp() {
        TestApp.start()
        // 2025-01-29 is the first day of the lunar year 乙巳.
        val day = Calendar.getInstance().apply { clear(); set(2025, Calendar.JANUARY, 29) }.time
        val intent = Intent(ApplicationProvider.getApplicationContext(), OldAlmanacActivity::class.java)
            .putExtra(OldAlmanacActivity.KEY_DATE, day)
        // visible() attaches the window so ViewPager2 lays out its pages; pageText relies on a
        // laid-out view holder for the current item.
        activity = Robolectric.buildActivity(OldAlmanacActivity::class.java, intent).setup().visible().get()
        // Runs the work posted during creation so the header texts are filled before the first
        // assertion.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun pageText(id: Int): String {
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // ViewPager2 holds its pages in an inner RecyclerView, its first child; this reaches in
        // for the holder of the page now shown.
        val list = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The !! fails the test when the current page has no bound holder, as happens if the
        // looper has not run after a page change.
        val page = list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        return page.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun pagesDayByDay() {
        assertEquals("2025年01月29日", text(R.id.tv_date_filter))
        assertEquals("正月初一", text(R.id.tv_lunar_month_day))
        assertTrue(text(R.id.tv_lunar_year), text(R.id.tv_lunar_year).startsWith("乙巳年 ") && text(R.id.tv_lunar_year).contains("〔属蛇〕 周三"))
        assertEquals("29", pageText(R.id.tv_almanac_day))

        activity.findViewById<View>(R.id.iv_next).performClick()
        // Advances the main looper by two seconds so the paging started by the button can settle
        // before the texts and page are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("2025年01月30日", text(R.id.tv_date_filter))
        assertEquals("正月初二", text(R.id.tv_lunar_month_day))
        assertEquals("30", pageText(R.id.tv_almanac_day))

        activity.findViewById<View>(R.id.iv_last).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("2025年01月29日", text(R.id.tv_date_filter))
    }

    @Test
    fun picksADayOfTheLunarCalendar() {
        activity.findViewById<View>(R.id.tv_date_filter).performClick()
        // The picker is a private field of the activity, read by reflection once the header tap
        // has shown it.
        val picker = OldAlmanacActivity::class.java.getDeclaredField("picker").apply { isAccessible = true }.get(activity) as TimePickerView
        assertTrue(picker.isShowing)

        // The picker's own views are looked up from the window's decor view rather than through
        // the activity's findViewById.
        activity.window.decorView.findViewById<View>(R.id.tv_nongli).performClick()
        assertTrue(picker.isLunarCalendar)
        // The wheels turned to 八月十五 of 乙巳, which is 2025-10-06.
        picker.setDate(Calendar.getInstance().apply { clear(); set(2025, Calendar.OCTOBER, 6) })
        // Confirming closes the picker and passes the date set above to the screen; the looper is
        // idled so the header and page update.
        activity.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(picker.isShowing)
        assertEquals("2025年10月06日", text(R.id.tv_date_filter))
        assertEquals("八月十五", text(R.id.tv_lunar_month_day))
        assertEquals("6", pageText(R.id.tv_almanac_day))
    }

    @Test
    fun theMonthCalendarFollowsTheDayButtons() {
        activity.findViewById<View>(R.id.iv_next).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The month calendar is set once the month's holidays have loaded.
        waitFor { activity.getMViewModel().mSelectDate.value?.let { "${it.year}-${it.month}-${it.day}" } == "2025-01-30" }
    }
}
