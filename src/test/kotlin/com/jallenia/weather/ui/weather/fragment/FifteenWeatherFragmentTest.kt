/*
 * Hosts FifteenWeatherFragment in FragmentHostActivity with 广州's arguments and compares its detail
 * card with getDailyDetail results fetched by the test. The date strip inside the list has 16
 * entries. The fragment first shows the day requested as daily 2, and tapping strip position 10
 * must load daily 11, so the day number is the strip index plus one. The test also checks that the
 * strip keeps position 10 on screen after the detail reloads.
 */
package com.jallenia.weather.ui.weather.fragment

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FifteenWeatherFragmentTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    /**
     * Asks the API directly for one day's detail, with the same city and coordinates given to the
     * fragment; daily selects the day.
     */
    private fun detail(daily: Int) = runBlocking {
        api.getDailyDetail(hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13", "daily" to daily.toString()))
    }.data

    @Test
    fun opensOnTodayAndLoadsTheDayPicked() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().visible().get()
        val fragment = FifteenWeatherFragment.newInstance().apply {
            arguments = bundleOf("city" to "广州", "cityCode" to 440100, "lon" to "113.26", "lat" to "23.13")
        }
        host.show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The range view sits inside a list row and may be absent until the row binds; the lambda
        // then returns null and waitFor keeps polling.
        val range = { list.findViewById<TextView>(R.id.tv_temperature_range)?.text?.toString() }

        val today = detail(2)
        // Waiting on the range text is how the test knows the first detail reached the screen; the
        // other fields are read only after it.
        waitFor { range() == "${today.minTemperature}~${today.maxTemperature}" }
        assertEquals("广州", fragment.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("${today.humidity}%", list.findViewById<TextView>(R.id.tv_fifteen_humidity).text.toString())
        assertTrue(fragment.requireView().findViewById<TextView>(R.id.tv_lunar).text.startsWith("农历"))

        // The eleventh day of the strip (nine days after today).
        val strip = list.findViewById<RecyclerView>(R.id.rcv_weather_date)
        assertEquals(16, strip.adapter!!.itemCount)
        // Scrolling first brings position 10 into the laid-out rows; without it
        // findViewHolderForAdapterPosition(10) could return null.
        strip.scrollToPosition(10)
        ShadowLooper.idleMainLooper()
        strip.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        val picked = detail(11)
        // Waiting on the range again confirms the tapped day's detail replaced the first one
        // before the sunrise and sunset text is compared.
        waitFor { range() == "${picked.minTemperature}~${picked.maxTemperature}" }
        assertEquals("${picked.sunRise}/${picked.sunSet}", list.findViewById<TextView>(R.id.tv_fifteen_sun_start_end).text.toString())
        // The strip stays where it was scrolled to.
        assertNotNull(list.findViewById<RecyclerView>(R.id.rcv_weather_date).findViewHolderForAdapterPosition(10))
    }
}
