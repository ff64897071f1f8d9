/*
 * Gives Future15DaysWeatherFragment a WeatherHomeBean fetched from the API as its data argument,
 * then checks both layouts it can show in one RecyclerView. It starts as a horizontal trend, with
 * Future15DaysWeatherAdapter holding the daily list and maxTop. Clicking tv_switch swaps in
 * Future15DaysWeatherFormAdapter with a vertical layout manager on the same list. In the form, the
 * row at position 1 is labelled 今天, so the daily list starts one day before today.
 */
package com.jallenia.weather.ui.weather.fragment

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.ui.weather.adapter.Future15DaysWeatherAdapter
import com.jallenia.weather.ui.weather.adapter.Future15DaysWeatherFormAdapter
import com.jallenia.weather.util.TimeUtil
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

@RunWith(RobolectricTestRunner::class)
class Future15DaysWeatherFragmentTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun showsTheDaysHandedInAsTrendOrList() {
        // Fetched up front and passed in through the bundle, so the test checks that the fragment
        // shows the data it is given, not data it loads itself.
        val weather = runBlocking { api.getHomeWeatherInfo(hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13")) }.data
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        val fragment = Future15DaysWeatherFragment().apply {
            arguments = bundleOf("city" to "广州", "code" to 440100, "lon" to "113.26", "lat" to "23.13", "data" to weather)
        }
        host.show(fragment)
        // Runs the main looper so work the fragment posted while creating its view has happened
        // before the checks.
        ShadowLooper.idleMainLooper()

        val view = fragment.requireView()
        assertEquals("广州未来15日天气", view.findViewById<TextView>(R.id.tv_title).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        val trend = list.adapter as Future15DaysWeatherAdapter
        assertEquals(RecyclerView.HORIZONTAL, (list.layoutManager as LinearLayoutManager).orientation)
        assertEquals(weather.weatherDailyList, trend.data)
        assertEquals(weather.maxTop, trend.maxTop)

        // Switching replaces both the adapter and the layout manager of rv_list, so both are read
        // again after the click.
        view.findViewById<TextView>(R.id.tv_switch).performClick()
        ShadowLooper.idleMainLooper()
        val form = list.adapter as Future15DaysWeatherFormAdapter
        assertEquals(RecyclerView.VERTICAL, (list.layoutManager as LinearLayoutManager).orientation)
        assertEquals(weather.weatherDailyList, form.data)
        // The second row is today, laid out with its date.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val today = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("今天", today.findViewById<TextView>(R.id.tv_week).text.toString())
        assertEquals(TimeUtil.getDelayDay(0), today.findViewById<TextView>(R.id.tv_date).text.toString())
        // Only the start of the temperature text is checked: the day's minTemperature followed by
        // a tilde.
        assertTrue(today.findViewById<TextView>(R.id.tv_temperature).text.startsWith("${weather.weatherDailyList[1].minTemperature}~"))
    }
}
