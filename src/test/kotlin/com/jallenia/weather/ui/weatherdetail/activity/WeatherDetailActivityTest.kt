/*
 * Robolectric tests for two city screens opened with the same extras: WeatherDetailActivity,
 * checked against api.getCurrentWeatherDetail, and WeatherWarningActivity, checked against the
 * early warnings from api.getDailyDetail. The warning test steps the server clock to 9:00 on each
 * of 120 days to find the first day with warnings and the first day without. It opens the screen
 * once on each of those days. The clock is set before each screen is built so that the screen's
 * own request sees the chosen day.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home page's weather-now and warning pages, opened as HomeWeatherAdapter opens them. */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailActivityTest {

    private val params = hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13")

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    /**
     * Both screens read the city, an Int code and the coordinates from these extras.
     */
    private fun intent(screen: Class<*>) = Intent(ApplicationProvider.getApplicationContext(), screen)
        .putExtra("city", "广州").putExtra("code", 440100).putExtra("lat", "23.13").putExtra("lon", "113.26")

    @Test
    fun showsTheWeatherNowInTheCity() {
        val now = runBlocking { api.getCurrentWeatherDetail(params) }.data
        val activity = Robolectric.buildActivity(WeatherDetailActivity::class.java, intent(WeatherDetailActivity::class.java)).setup().get()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }

        assertEquals("广州", text(R.id.tvTitle))
        waitFor { text(R.id.tv_temperature).isNotEmpty() }
        // The temperature gains a degree sign and the update time a suffix. Humidity is shown
        // exactly as fetched.
        assertEquals("${now.temp}°", text(R.id.tv_temperature))
        assertEquals(now.humidity, text(R.id.tv_humidity))
        assertEquals("${now.updateTime}发布", text(R.id.tv_update_time))
    }

    @Test
    fun listsTodaysWarningsOrSaysThereAreNone() {
        // A summer day in the city with a warning in force, then a day without one.
        val days = generateSequence(LocalDate.of(2025, 6, 1)) { it.plusDays(1) }.take(120).map { day ->
            ApiServer.clock = Clock.fixed(day.atTime(9, 0).atZone(ApiServer.ZONE).toInstant(), ApiServer.ZONE)
            // HashMap(...) copies params plus "daily" set to 2, because the api takes a HashMap
            // while params + pair is typed as a read-only Map.
            day to runBlocking { api.getDailyDetail(HashMap(params + ("daily" to "2"))) }.data.earlyWarningList
        }.toList()
        // first throws NoSuchElementException if none of the 120 days has a warning, and the next
        // line throws if every day has one.
        val (warned, warnings) = days.first { it.second.isNotEmpty() }
        val calm = days.first { it.second.isEmpty() }.first

        // toList ran the whole scan, leaving the clock on the last day checked, so it is moved
        // back to the warned day here.
        ApiServer.clock = Clock.fixed(warned.atTime(9, 0).atZone(ApiServer.ZONE).toInstant(), ApiServer.ZONE)
        val activity = Robolectric.buildActivity(WeatherWarningActivity::class.java, intent(WeatherWarningActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_warning)
        assertEquals("广州天气预警", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        waitFor { list.adapter!!.itemCount > 0 }
        // measure(0, 0) and an explicit layout make the list create its first row, so
        // findViewHolderForAdapterPosition(0) is not null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Only the first warning's title is compared.
        assertEquals(warnings[0].title, row.findViewById<TextView>(R.id.tv_warning_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tv_no_warning).visibility)

        // A second screen is built after the clock moves to the calm day. The first screen is left
        // open.
        ApiServer.clock = Clock.fixed(calm.atTime(9, 0).atZone(ApiServer.ZONE).toInstant(), ApiServer.ZONE)
        val quiet = Robolectric.buildActivity(WeatherWarningActivity::class.java, intent(WeatherWarningActivity::class.java)).setup().get()
        waitFor { quiet.findViewById<TextView>(R.id.tv_no_warning).visibility == View.VISIBLE }
        // With no warnings, the list stays empty while the no-warning text is shown.
        assertEquals(0, quiet.findViewById<RecyclerView>(R.id.rv_warning).adapter!!.itemCount)
    }
}
