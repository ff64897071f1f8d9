/*
 * Opens the forecast tab fragments through openInStub with 广州 as the current place and waits for
 * their content. It then calls chooseBeijing and checks that each page reloads for 北京. The 40-day
 * summaries are matched against fixed strings, which is why setUp pins the API server's clock. The
 * daily ranges are instead compared with getDailyDetail results fetched in the test. The last test
 * starts FutureWeatherActivity from an intent. It checks that the share button appears only on the
 * 40-day tab and that tapping it adds a ShareDialog to FortyWeatherFragment's child fragments.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.android.material.tabs.TabLayout
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.dialog.ShareDialog
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.ui.tool.activity.FutureWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.Clock
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * The 15- and 40-day pages as other variants' tabs open them on the home city and follow the city
 * chosen next (J-DET-VTABS), and the future-weather screen for a city it is given (J-TOOL-9).
 */
@RunWith(RobolectricTestRunner::class)
class ForecastTabsTest {

    @Before
    fun setUp() {
        TestApp.start()
        // The server's forty days from 1 March 2025.
        ApiServer.clock = Clock.fixed(Instant.parse("2025-03-01T01:00:00Z"), ApiServer.ZONE)
        // Set before any fragment opens, so each tab starts on this city.
        LocalPlaceManager.currentPlace = MyAddressBean.ItemAddressBean().apply {
            areaId = 440100; areaName = "广州"; lon = "113.26"; lat = "23.13"
        }
    }

    @After
    fun tearDown() = TestApp.stop()

    /** The home page turns to 北京, as HomeContainerFragment tells the tabs. */
    private fun chooseBeijing(activity: ComponentActivity) {
        ViewModelProvider(activity)[MainShareViewModel::class.java]
            .setCurrentCity(CurrentCityEntity("北京", 110000, "116.4074", "39.9042"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * Returns null when the view is not in the current layout, so waitFor conditions built on it
     * stay false instead of throwing.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /**
     * Clicks the tab's own view, going through the TabLayout's click handling rather than calling
     * select() directly.
     */
    private fun Activity.showTab(position: Int) = findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.view.performClick()

    @Test
    fun weatherLineTabShowsTheHomeCitysDayAndFollowsTheNextCity() {
        val activity = openInStub(WeatherLineFragment::class.java.name)
        val range = { activity.findViewById<RecyclerView>(R.id.recycler_view).findViewById<TextView>(R.id.tv_temperature_range)?.text?.toString() }
        // The expected range is fetched for daily 2 with the given city's id and coordinates, and
        // is fetched again on each waitFor poll.
        fun today(code: Int, lon: String, lat: String) = runBlocking {
            api.getDailyDetail(hashMapOf("cityId" to "$code", "lon" to lon, "lat" to lat, "daily" to "2"))
        }.data.let { "${it.minTemperature}~${it.maxTemperature}" }

        waitFor { range() == today(440100, "113.26", "23.13") }
        chooseBeijing(activity)
        // After the switch the range must match 北京's data, so a page still showing 广州's day fails
        // here.
        waitFor { range() == today(110000, "116.4074", "39.9042") }
        assertEquals("北京", activity.text(R.id.tv_title))
    }

    @Test
    fun futureWeatherTabShowsTheHomeCitysFortyDaysAndFollowsTheNextCity() {
        val activity = openInStub(FutureWeatherFragment::class.java.name)
        assertEquals("广州", activity.text(R.id.tv_city))
        // The 40-day summary lives on the second tab, so that tab is shown before waiting for the
        // text.
        activity.showTab(1)
        waitFor { activity.text(R.id.tv_forty_temp_day) == GUANGZHOU_FORTY }

        chooseBeijing(activity)
        waitFor { activity.text(R.id.tv_forty_temp_day) == BEIJING_FORTY }
        assertEquals("北京", activity.text(R.id.tv_city))
    }

    @Test
    fun fortyDayTabShowsTheHomeCityAndFollowsTheNextCity() {
        val activity = openInStub(Whkmtjz40dWeatherFragment::class.java.name)
        waitFor { activity.text(R.id.tv_forty_temp_day) == GUANGZHOU_FORTY }
        assertEquals("广州", activity.text(R.id.tvTitle))

        chooseBeijing(activity)
        waitFor { activity.text(R.id.tv_forty_temp_day) == BEIJING_FORTY }
        assertEquals("北京", activity.text(R.id.tvTitle))
    }

    @Test
    fun futureWeatherScreenShowsTheCitysFortyDaysAndSharesThem() {
        val intent = Intent(TestApp.app, FutureWeatherActivity::class.java)
            .putExtra("city", "广州").putExtra("code", 440100).putExtra("lon", "113.26").putExtra("lat", "23.13")
        val activity = Robolectric.buildActivity(FutureWeatherActivity::class.java, intent).setup().get()
        // The title is the city extra followed by 未来15日天气.
        assertEquals("广州未来15日天气", activity.text(R.id.tv_title))
        val share = activity.findViewById<View>(R.id.btn_share)
        // The share button is hidden while the first tab is showing.
        assertEquals(View.GONE, share.visibility)

        activity.showTab(1)
        waitFor { activity.text(R.id.tv_forty_temp_day) == GUANGZHOU_FORTY }
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // single() also checks that exactly one FortyWeatherFragment is attached to the activity.
        val forty = activity.supportFragmentManager.fragments.filterIsInstance<FortyWeatherFragment>().single()
        // The dialog is looked up among the forty-day fragment's child fragments, so it must be
        // shown through that fragment's childFragmentManager.
        assertTrue(forty.childFragmentManager.fragments.any { it is ShareDialog })
    }

    /**
     * Expected summaries for 广州 and 北京 under the pinned clock; they change if the server data or
     * the fixed instant changes.
     */
    private companion object {
        const val GUANGZHOU_FORTY = "3天降温/6天升温8天有雨"
        const val BEIJING_FORTY = "8天降温/8天升温18天有雨"
    }
}
