/*
 * Tests SolarTermFragment in StubActivity. It lists a year's 24 solar terms, marks one as selected
 * in the current year and none in a past year, and turns the year back one step per tap on
 * tv_last_year.
 */
package com.jallenia.weather.ui.weather.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.ui.weather.adapter.SolarTermAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar

/** The solar terms page that the calendar tab opens through StubActivity. */
@RunWith(RobolectricTestRunner::class)
class SolarTermFragmentTest {

    @Test
    fun listsTheYearsTermsAndTurnsTheYear() {
        initProjectConfig()
        val activity = openInStub(SolarTermFragment::class.java.name)
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_solar_term).adapter as SolarTermAdapter
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("${year}年二十四节气", activity.findViewById<TextView>(R.id.tv_year).text.toString())
        assertEquals(24, adapter.data.size)
        // In the current year exactly one term is selected.
        assertEquals(1, adapter.data.count { it.isSelect })

        // Back to 2024, a year at a time.
        repeat(year - 2024) {
            // One second per tap gets past the repeat-click guard. In 2026 the loop taps twice; in
            // 2024 it does not run at all.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            activity.findViewById<TextView>(R.id.tv_last_year).performClick()
            idleMain()
        }
        assertEquals("2024年二十四节气", activity.findViewById<TextView>(R.id.tv_year).text.toString())
        // Entries start at 小寒, so 立春 is index 2 and 冬至 is the last, index 23.
        assertEquals("立春  2月4日 周日", adapter.data[2].date)
        assertEquals("冬至  12月21日 周六", adapter.data[23].date)
        assertEquals(listOf("小寒", "大寒", "立春"), adapter.data.take(3).map { it.solarTerm })
        // A past year has no selected term.
        assertTrue(adapter.data.none { it.isSelect })
    }
}
