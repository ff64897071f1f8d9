/*
 * Robolectric test that opens AirQualityActivity for one city, passing the home weather bean from
 * api.getHomeWeatherInfo as an extra. It compares the screen with that bean and with
 * api.getCurrentWeatherDetail for the same parameters. It then taps the day selector and the hour
 * selector and checks that after each tap one of the hourly and daily lists is visible and the
 * other is gone.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AirQualityActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun showsTheCitysAirAndSwitchesBetweenHoursAndDays() {
        val params = hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13")
        // Both fetches use one parameter map, so the bean passed in and the air values expected
        // describe the same city and coordinates.
        val weather = runBlocking { api.getHomeWeatherInfo(params) }.data
        val air = runBlocking { api.getCurrentWeatherDetail(params) }.data
        val intent = Intent(ApplicationProvider.getApplicationContext(), AirQualityActivity::class.java)
            .putExtra("city", "广州").putExtra("code", 440100).putExtra("lon", "113.26").putExtra("lat", "23.13")
            .putExtra("weatherHomeBean", weather)
        val activity = Robolectric.buildActivity(AirQualityActivity::class.java, intent).setup().visible().get()
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        val hours = activity.findViewById<RecyclerView>(R.id.recycle_hour_weather)
        val days = activity.findViewById<RecyclerView>(R.id.recycle_day_weather)

        assertEquals("广州", text(R.id.tvTitle))
        // The air number and the hour rows arrive after setup, so the test polls until both are
        // filled. The hourly count expected below is a fixed 24, not a number taken from either
        // fetch.
        waitFor { text(R.id.tv_air_number).isNotEmpty() && hours.adapter!!.itemCount > 0 }
        assertEquals(air.aqi, text(R.id.tv_air_number))
        assertEquals(air.pm25, text(R.id.tv_pm25))
        assertEquals(24, hours.adapter!!.itemCount)
        assertEquals(View.VISIBLE, hours.visibility)

        activity.findViewById<View>(R.id.ll_day_select).performClick()
        assertEquals(View.GONE, hours.visibility)
        assertEquals(View.VISIBLE, days.visibility)
        // The day list is sized from the bean passed in the intent, not from a fresh fetch.
        assertEquals(weather.weatherDailyList.size, days.adapter!!.itemCount)

        // Tapping back to hours restores the first state, which shows the toggle works both ways.
        activity.findViewById<View>(R.id.ll_hour_select).performClick()
        assertEquals(View.VISIBLE, hours.visibility)
        assertEquals(View.GONE, days.visibility)
    }
}
