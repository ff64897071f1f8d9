/*
 * Opens ComfortFragment in a stub activity for one city and checks that each day tab shows that
 * day's comfort level, temperature range and humidity. The expected day data comes from the same
 * home-weather request the page makes, fetched first with the same code and coordinates. Switching
 * tabs refills the tile list, so each round waits until the humidity tile matches before
 * comparing.
 */
package com.jallenia.weather.ui.comfort

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.R
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The comfort index page for a city passed through StubActivity. */
@RunWith(RobolectricTestRunner::class)
class ComfortFragmentTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun showsEachDaysComfortFromItsHumidity() {
        val weather = runBlocking { execute { getHomeWeatherInfo(440100, "113.2644", "23.1291") } }
            .let { (it as Result.Success<WeatherHomeBean>).data }
        val activity = openInStub(ComfortFragment::class.java.name) {
            putString("city", "广州"); putInt("code", 440100); putString("lon", "113.2644"); putString("lat", "23.1291")
        }
        val index = activity.findViewById<TextView>(R.id.tv_comfort_index)
        val tiles = activity.findViewById<RecyclerView>(R.id.rv_list).adapter as ComfortAdapter
        val stars = activity.findViewById<RecyclerView>(R.id.rv_star).adapter!!
        // Waiting for the index text means the page's own request has answered before any tab is
        // clicked.
        waitFor { index.text.isNotEmpty() }

        // Tomorrow is clicked before today, so the second round really changes the tiles. Each
        // pair maps a tab to its index in weatherDailyList, e.g. ll_tomorrow to 2.
        for ((tab, day) in listOf(R.id.ll_tomorrow to 2, R.id.ll_today to 1)) {
            activity.findViewById<android.view.View>(tab).performClick()
            waitFor { tiles.data.getOrNull(1)?.content == "${weather.weatherDailyList[day].humidity}%" }
            // The expected text is computed with a new ComfortViewModel, so the level mapping is
            // checked by agreement rather than against fixed strings.
            val level = ComfortViewModel().getLevelEntity(weather.weatherDailyList[day].humidity)
            assertEquals(level.desc, index.text.toString())
            assertEquals(4, stars.itemCount)
            assertEquals("${weather.weatherDailyList[day].maxTemperature} ℃/${weather.weatherDailyList[day].minTemperature} ℃", tiles.data[0].content)
        }
    }
}
