/*
 * Opens two tab fragments through openInStub with the current place set to 北京 and checks what they
 * show. The almanac tab pages through days in a ViewPager2. Moving one page forward must move both
 * the shown date and the lunar month and day by one. The expected lunar text is built with the
 * lunar-calendar library's Lunar for the same day. The future-temperature tab must show the
 * place's city name and a two-page pager whose second page is reached by selecting the second tab.
 */
package com.jallenia.weather.ui.weather.fragment

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.R
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.util.CommonUtil
import com.nlf.calendar.Lunar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Tabs of other variants: the day-by-day almanac and the future temperatures. */
@RunWith(RobolectricTestRunner::class)
class CalendarTabsTest {

    @Before
    fun setUp() {
        TestApp.start()
        // Set before either fragment opens; the future-temperature tab's city label is expected to
        // show this place's name.
        LocalPlaceManager.currentPlace = MyAddressBean.ItemAddressBean().apply {
            areaId = 110000; areaName = "北京"; lon = "116.4074"; lat = "39.9042"
        }
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun almanacTabTurnsByDays() {
        val activity = openInStub(CsctCalendarFragment::class.java.name)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // One Calendar serves both checks: it is compared as today first, then moved one day
        // forward to match the next page.
        val day = Calendar.getInstance()
        assertEquals(CommonUtil.getDateStr(day.time), activity.findViewById<TextView>(R.id.tv_date_filter).text.toString())

        // Jumping without smooth scroll makes the page change immediate, so one idle of the main
        // looper is enough for the labels to update.
        pager.setCurrentItem(pager.currentItem + 1, false)
        idleMain()
        day.add(Calendar.DAY_OF_MONTH, 1)
        val lunar = Lunar.fromDate(day.time)
        assertEquals(CommonUtil.getDateStr(day.time), activity.findViewById<TextView>(R.id.tv_date_filter).text.toString())
        // The expected text joins the lunar month in Chinese, 月, and the lunar day in Chinese.
        assertEquals(lunar.monthInChinese + "月" + lunar.dayInChinese, activity.findViewById<TextView>(R.id.tv_lunar_month_day).text.toString())
    }

    @Test
    fun futureTemperatureTabShowsHourlyAndDailyPages() {
        val activity = openInStub(TemperatureReminderFragment::class.java.name)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals(2, pager.adapter!!.itemCount)
        // Selecting tab 1 must move the pager, which shows the tab layout and the pager are
        // linked.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleMain()
        assertEquals(1, pager.currentItem)
    }
}
