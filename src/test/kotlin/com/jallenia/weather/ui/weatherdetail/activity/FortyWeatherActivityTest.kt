/*
 * Robolectric tests for the forty-day screen, opened two ways: FortyWeatherActivity with a city in
 * its intent, and FortyWeatherFragment in StubActivity with no arguments. The first test fixes the
 * server clock so the trend summary is a known string. It then checks that the grid on the pager's
 * first page opens with today selected, and that a tap moves the single selection to another day.
 * The second test checks that the fragment's summary fills in once the host's MainShareViewModel
 * is given a current city after the screen is built.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.jallenia.base.data.model.LunarDate
import apiserver.ApiServer
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import androidx.lifecycle.ViewModelProvider
import java.time.Clock
import java.time.Instant
import java.util.concurrent.TimeUnit
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FortyWeatherActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun sumsTheTrendsAndSelectsADay() {
        // The server's forty days from 1 March 2025.
        ApiServer.clock = Clock.fixed(Instant.parse("2025-03-01T01:00:00Z"), ApiServer.ZONE)
        val intent = Intent(ApplicationProvider.getApplicationContext(), FortyWeatherActivity::class.java)
            .putExtra("city", "广州").putExtra("code", 440100).putExtra("lon", "113.26").putExtra("lat", "23.13")
        val activity = Robolectric.buildActivity(FortyWeatherActivity::class.java, intent).setup().visible().get()
        val summary = activity.findViewById<TextView>(R.id.tv_forty_temp_day)

        waitFor { summary.text.isNotEmpty() }
        // The summary must match exactly for the fixed clock and city, so a change to the served
        // days or to the summary's wording changes this string.
        assertEquals("3天降温/6天升温8天有雨", summary.text.toString())

        // Today opens selected on the first page; tapping the page's last day selects it instead.
        val pager = activity.findViewById<ViewPager>(R.id.my_view_pager)
        // The page count is only bounded to 2 or 3, not pinned to one value.
        assertTrue(pager.adapter!!.count in 2..3)
        // Runs posted main-thread work so the pager has created its first page before
        // getChildAt(0) is read.
        ShadowLooper.idleMainLooper()
        val grid = pager.getChildAt(0).findViewById<RecyclerView>(R.id.rv_forty_days)
        // days is the adapter's own list, so the isSelect flags read after the click show what the
        // click changed.
        val days = (grid.adapter as FortyWeatherAdapter).data
        val today = days.first { it.isCurrentDay }
        assertTrue(today.isSelect)
        // measure(0, 0) passes UNSPECIFIED specs, and the explicit layout makes the grid create
        // view holders. Position 20 must be laid out, or findViewHolderForAdapterPosition returns
        // null and !! fails.
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1000)
        grid.findViewHolderForAdapterPosition(20)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val picked: LunarDate = days[20]
        assertTrue(picked.isSelect)
        assertFalse(today.isSelect)
        // Today started selected, so the click must move the selection, not add to it: one
        // selected cell remains.
        assertEquals(1, days.count { it.isSelect })
    }

    @Test
    fun theTabWithoutArgumentsLoadsTheCityTheAppShows() {
        // The "clazz" extra names the fragment for StubActivity to show. No city extras are given.
        val intent = Intent(ApplicationProvider.getApplicationContext(), StubActivity::class.java)
            .putExtra("clazz", FortyWeatherFragment::class.java.name)
        val activity = Robolectric.buildActivity(StubActivity::class.java, intent).setup().get()
        // The activity-scoped MainShareViewModel gets its city only after setup, so the fragment
        // must react to a later city change rather than read one when it is created.
        ViewModelProvider(activity)[MainShareViewModel::class.java].setCurrentCity(CurrentCityEntity("广州", 440100, "113.26", "23.13"))
        // Advances the main looper by one second so delayed work queued by the city change can run
        // before polling starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        waitFor { activity.findViewById<TextView>(R.id.tv_forty_temp_day).text.isNotEmpty() }
    }
}
