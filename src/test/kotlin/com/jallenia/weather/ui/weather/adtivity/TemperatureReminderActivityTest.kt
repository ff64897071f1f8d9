/*
 * Opens the temperature-reminder screen for one city with INDEX 1 and compares what it shows with
 * API calls the test makes itself. Current and apparent temperatures come from getHearWeather, and
 * the daily list comes from getHomeWeatherInfo. The screen holds a ViewPager2 with an hourly page
 * for today and a daily page. The test checks the first page, clicks the day tab, then checks the
 * second. The expected values come from the API rather than constants, so the test holds for
 * whatever data the server returns.
 */
package com.jallenia.weather.ui.weather.adtivity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.adapter.TemperatureReminder15DayAdapter
import com.jallenia.weather.ui.weather.adapter.TemperatureReminderAdapter
import com.jallenia.weather.util.TimeUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TemperatureReminderActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun showsTheHoursOfTodayAndTheDaysOfTheForecast() {
        val params = hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13")
        // Fetched before the activity starts, with the same city id and coordinates that go into
        // the intent, so the screen's own requests should see the same values.
        val now = runBlocking { api.getHearWeather(params) }.data
        val days = runBlocking { api.getHomeWeatherInfo(params) }.data.weatherDailyList
        val intent = Intent(ApplicationProvider.getApplicationContext(), TemperatureReminderActivity::class.java)
            .putExtra(TemperatureReminderActivity.CITY, "广州")
            .putExtra(TemperatureReminderActivity.CITY_CODE, 440100)
            .putExtra(TemperatureReminderActivity.LON, "113.26")
            .putExtra(TemperatureReminderActivity.LAT, "23.13")
            .putExtra(TemperatureReminderActivity.INDEX, 1)
        // visible() makes the activity's window visible so its views get laid out; rows are read
        // later through findViewHolderForAdapterPosition, which only finds laid-out holders.
        val activity = Robolectric.buildActivity(TemperatureReminderActivity::class.java, intent).setup().visible().get()

        assertEquals("气温提醒", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("广州", activity.findViewById<TextView>(R.id.tv_location).text.toString())
        // The temperature is filled in after the screen's request returns, so the test waits for
        // non-empty text before comparing.
        waitFor { activity.findViewById<TextView>(R.id.tv_temperature).text.isNotEmpty() }
        assertEquals("${now.temp}°", activity.findViewById<TextView>(R.id.tv_temperature).text.toString())
        assertEquals("${now.apparenTemp}°", activity.findViewById<TextView>(R.id.tv_temperature_body).text.toString())

        // Today's page: the next 24 hours from this hour on.
        val hours = { activity.findViewById<RecyclerView>(R.id.rv_reminder_h).adapter as TemperatureReminderAdapter }
        // The size check also serves as the wait for the hourly data to arrive; this adapter must
        // be flagged isToday.
        waitFor { hours().data.size == 24 }
        assertEquals(true, hours().isToday)

        activity.findViewById<TextView>(R.id.tv_reminder_day).performClick()
        // Idling the main looper for one second lets any posted or delayed work of the page switch
        // run before currentItem is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.vp_view).currentItem)
        // The daily page's views may not exist yet, so the lookup can return null; the safe calls
        // keep waitFor polling instead of throwing.
        waitFor { activity.findViewById<RecyclerView>(R.id.rv_reminder_day)?.adapter?.itemCount == days.size }
        val daily = activity.findViewById<RecyclerView>(R.id.rv_reminder_day).adapter as TemperatureReminder15DayAdapter
        assertEquals(days, daily.data)
        // Position 0 must carry getDelayDay(-1), while Future15DaysWeatherFragmentTest expects
        // getDelayDay(0) on the row labelled 今天, so this daily list starts one day before today.
        assertEquals(TimeUtil.getDelayDay(-1), run {
            val row = activity.findViewById<RecyclerView>(R.id.rv_reminder_day).findViewHolderForAdapterPosition(0)!!.itemView
            row.findViewById<TextView>(R.id.tv_temp_reminder_date).text.toString()
        })
    }
}
