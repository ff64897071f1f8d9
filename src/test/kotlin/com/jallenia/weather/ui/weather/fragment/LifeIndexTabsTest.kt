/*
 * Checks two tab variants that show the home city's days and life indexes. Each tab is started in
 * StubActivity the way the app starts it, told Guangzhou through the activity's
 * MainShareViewModel, and compared with the same API calls made directly. The fixed ApiServer
 * clock makes both sets of requests see one instant, so temperature ranges and realtime values
 * agree. Clicks are checked through the intents they start.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import apiserver.ApiServer
import com.jallenia.weather.R
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.getHearWeather
import com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Clock
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Two variant tabs with life-index cards (J-DET-PRED, J-DET-WEAR): they show the home city's days
 * and open each index's detail; umbrella is the index list's entry 3 and UV its entry 1.
 */
@RunWith(RobolectricTestRunner::class)
class LifeIndexTabsTest {

    @Before
    fun setUp() {
        TestApp.start()
        // One moment for the page's requests and the test's.
        ApiServer.clock = Clock.fixed(Instant.now(), ApiServer.ZONE)
    }

    @After
    fun tearDown() = TestApp.stop()

    /** The tab at its own entry, told the home city as HomeContainerFragment tells it. */
    private fun open(tab: Class<*>): ActivityController<StubActivity> {
        // A plain activity serves only as the caller for StubActivity.go. The intent it starts is
        // read back and used to build StubActivity, so the tab opens with the same extras as in
        // the app.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        StubActivity.go(from, tab.name)
        val controller = Robolectric.buildActivity(StubActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        // The view model is scoped to the activity, so the hosted tab sees this same instance and
        // the city set on it.
        ViewModelProvider(controller.get())[MainShareViewModel::class.java]
            .setCurrentCity(CurrentCityEntity("广州", 440100, "113.26", "23.13"))
        // One second of main-looper time lets the city observer run and the first requests go out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return controller
    }

    /**
     * Uses the same city id and coordinates as setCurrentCity, so the result matches what the tab
     * loaded.
     */
    private fun home() = runBlocking { getHomeWeatherInfo(440100, "113.26", "23.13") }.data

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Clicks the view and returns the intent the click started. A following call returns the
     * intent started after this one.
     */
    private fun Activity.tap(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun predictionTabShowsTheCitysDayAndOpensUmbrellaAndUv() {
        val activity = open(WeatherPredictionFragment::class.java).get()
        val weather = home()
        // Daily entry 1 is the day whose range the tab shows, formatted as min/max°C; for example,
        // 22 and 30 give "22/30°C".
        val today = weather.weatherDailyList[1]
        waitFor { activity.text(R.id.tv_temperature_section) == "${today.minTemperature}/${today.maxTemperature}°C" }

        val umbrella = activity.tap(R.id.sl_umbrella)
        assertEquals(LifeDetailActivity::class.java.name, umbrella.component!!.className)
        assertEquals("umbrella", umbrella.getStringExtra("lifeIndexType"))
        // The city code arrives as a string, although the city was given it as an Int.
        assertEquals("440100", umbrella.getStringExtra("code"))
        // "tem" carries the realtime temperature, not the daily range.
        assertEquals(weather.realtimeData.temperature, umbrella.getStringExtra("tem"))
        assertEquals("uv", activity.tap(R.id.sl_ultraviolet).getStringExtra("lifeIndexType"))
    }

    @Test
    fun wearTabLoadsTheCityWhenShownAgainAndOpensUmbrellaAndUv() {
        val tab = open(TemperatureWearFragment::class.java)
        // A city told while the tab shows is loaded when the tab comes back.
        tab.pause().resume()
        val activity = tab.get()
        // The listen-weather call supplies the apparent temperature, which the wear tab shows
        // followed by ℃.
        val hear = runBlocking { getHearWeather(440100, "113.26", "23.13") }.data
        val today = home().weatherDailyList[1]
        waitFor { activity.text(R.id.tv_temperature_section) == "${today.minTemperature}/${today.maxTemperature}°C" }
        waitFor { activity.text(R.id.tv_position) == "广州" }
        assertEquals("${hear.apparenTemp}℃", activity.text(R.id.tv_listen_temp_body))

        // btn_life1 opens umbrella and btn_life3 opens UV, and the city's name travels in
        // "areaName".
        val umbrella = activity.tap(R.id.btn_life1)
        assertEquals("umbrella", umbrella.getStringExtra("lifeIndexType"))
        assertEquals("广州", umbrella.getStringExtra("areaName"))
        assertEquals("uv", activity.tap(R.id.btn_life3).getStringExtra("lifeIndexType"))
        // The position label opens city management.
        assertEquals(EditCityActivity::class.java.name, activity.tap(R.id.tv_position).component!!.className)
    }
}
