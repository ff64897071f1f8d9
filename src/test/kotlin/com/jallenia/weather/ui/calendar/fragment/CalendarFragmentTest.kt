/*
 * Opens the almanac tab fragment inside StubActivity, with a Koin context that has no modules. It
 * checks today's month title and yi list, and the header after paging to the next month. It then
 * checks the day texts after setSelect picks 2024-02-10 and the lunar-first line after
 * selectLunar. Values for today are computed with the lunar library at run time, so the test does
 * not depend on the day it runs.
 */
package com.jallenia.weather.ui.calendar.fragment

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.ui.openInStub
import com.nlf.calendar.Lunar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The almanac tab, opened on its own through StubActivity as the tool box does. */
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Koin gets only the context here; stopKoin in tearDown is needed because Koin refuses a
        // second startKoin while one is running.
        startKoin { androidContext(app) }
        initProjectConfig()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun StubActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun pagesMonthsAndPicksADate() {
        val activity = openInStub(CalendarFragment::class.java.name)
        val now = Calendar.getInstance()
        assertEquals("${now.get(Calendar.YEAR)}年${now.get(Calendar.MONTH) + 1}月", activity.text(R.id.tv_month))
        assertEquals(Lunar.fromDate(now.time).dayYi.joinToString(" "), activity.text(R.id.tv_yi))

        activity.findViewById<TextView>(R.id.tv_next_month).performClick()
        idleMain()
        // Day 1 is set before adding a month because the paged month is expected to show its first
        // day in tv_day_main.
        val next = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        assertEquals("${next.get(Calendar.YEAR)}年${next.get(Calendar.MONTH) + 1}月", activity.text(R.id.tv_month))
        assertTrue(activity.text(R.id.tv_day_main).startsWith("${next.get(Calendar.YEAR)}年${next.get(Calendar.MONTH) + 1}月1日"))

        // Found by its class name, the tag the test expects StubActivity to give the fragment, so
        // setSelect and selectLunar can be called on it.
        val fragment = activity.supportFragmentManager.findFragmentByTag(CalendarFragment::class.java.name) as CalendarFragment
        fragment.setSelect("2024", "2", "10")
        idleMain()
        // 2024-02-10 falls on a Saturday and is 正月初一 of 甲辰, which the three following lines check.
        assertEquals("2024年2月10日 周六", activity.text(R.id.tv_day_main))
        assertEquals("农历正月初一", activity.text(R.id.tv_day_sub))
        assertTrue(activity.text(R.id.tv_ganzhi).startsWith("甲辰年"))

        // The main screen's lunar switch puts the lunar date first.
        fragment.selectLunar()
        idleMain()
        assertEquals("农历正月初一", activity.text(R.id.tv_day_main))
    }
}
