/*
 * Tests the calendar tab hosted through openInStub. The pager holds three month pages with the
 * shown month in the middle, and the view model supplies the pages, the selected date and a
 * loading flag. Turning a page makes the view model load the next month and centre the pager
 * again. The date filter and the footprint card follow that state. setUp stores an empty
 * punch-card list, so the footprint count starts at zero.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import android.widget.TextView
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.ui.calendar.adapter.CalendarViewPageAdapter
import com.jallenia.weather.ui.calendar.viewmodel.CalendarViewModel
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean
import com.jallenia.weather.ui.weather.viewmodel.AddPunchCardViewModel
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.view.MyViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar
import java.util.Date

/** The calendar tab: month pages around today, turning a page loads its month, and the footprints. */
@RunWith(RobolectricTestRunner::class)
class NewCalendarFragmentTest {

    @Before
    fun setUp() {
        TestApp.start()
        // "[]" is an empty JSON list, the state the no-data view is checked against.
        MMKVUtil.save(AddPunchCardViewModel.KEY_PUNCH_CARD, "[]")
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun pagesMonthsPicksADateAndCountsFootprints() {
        val activity = openInStub(NewCalendarFragment::class.java.name)
        val fragment = activity.supportFragmentManager.findFragmentByTag(NewCalendarFragment::class.java.name) as NewCalendarFragment
        val viewModel = fragment.getMViewModel() as CalendarViewModel
        val pager = activity.findViewById<MyViewPager>(R.id.my_view_pager)
        // Both the three-month data and the adapter must exist before any page is read.
        waitFor { viewModel.mThreeDataList.value != null && pager.adapter != null }

        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so June (5) becomes "06".
        val month = String.format("%02d", now.get(Calendar.MONTH) + 1)
        assertEquals(1, pager.currentItem)
        // Cell 15 of the middle page carries the current month.
        assertEquals(month, (pager.adapter as CalendarViewPageAdapter).data[1][15].month)
        assertEquals(CommonUtil.getDateStr3(Date()), activity.findViewById<TextView>(R.id.tv_date_filter).text.toString())

        // Turning to the next page loads the next month and centres it again.
        val next = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        // Jumps without animation to the third page, the month after the current one.
        pager.setCurrentItem(2, false)
        // Moves the clock 400 ms on, so delayed work posted by the page change comes due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        // next is the first day of the following month, the day the view model selects after
        // turning; hence "01" below.
        waitFor { (pager.adapter as CalendarViewPageAdapter).data[1][15].month == String.format("%02d", next.get(Calendar.MONTH) + 1) }
        // Once the month has loaded, the pager is back on the middle page.
        assertEquals(1, pager.currentItem)
        assertEquals("01", viewModel.mSelectDate.value!!.day)

        // The date filter shows the picked month; its picker opens on that day and confirming keeps it.
        assertEquals(CommonUtil.getDateStr3(next.time), activity.findViewById<TextView>(R.id.tv_date_filter).text.toString())
        activity.findViewById<View>(R.id.tv_date_filter).performClick()
        // The picker's confirm button is found through the activity's decor view.
        activity.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        // Waits for the reload that confirming triggered.
        waitFor { viewModel.mShowLoading.value == false }
        assertEquals(CommonUtil.getDateStr3(next.time), activity.findViewById<TextView>(R.id.tv_date_filter).text.toString())
        assertEquals("01", viewModel.mSelectDate.value!!.day)

        // Footprints: none yet, then the count of those added.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_no_data).visibility)
        // Saving through a new AddPunchCardViewModel writes the stored list, which the tab then
        // reads back.
        AddPunchCardViewModel().save(AddPunchCardBean("杭州", "2025-06-01"))
        waitFor { activity.findViewById<View>(R.id.ll_data).visibility == View.VISIBLE }
        // One saved footprint shows a city count of 1.
        assertEquals("1", activity.findViewById<TextView>(R.id.tv_city_count).text.toString())
    }
}
