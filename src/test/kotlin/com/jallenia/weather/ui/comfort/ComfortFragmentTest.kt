package com.jallenia.weather.ui.comfort

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.R
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.ui.startAppWithServer
import com.jallenia.weather.ui.stopAppWithServer
import com.jallenia.weather.ui.waitUntil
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
    fun setUp() = startAppWithServer(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun tearDown() = stopAppWithServer()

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
        waitUntil { index.text.isNotEmpty() }

        for ((tab, day) in listOf(R.id.ll_tomorrow to 2, R.id.ll_today to 1)) {
            activity.findViewById<android.view.View>(tab).performClick()
            waitUntil { tiles.data.getOrNull(1)?.content == "${weather.weatherDailyList[day].humidity}%" }
            val level = ComfortViewModel().getLevelEntity(weather.weatherDailyList[day].humidity)
            assertEquals(level.desc, index.text.toString())
            assertEquals(4, stars.itemCount)
            assertEquals("${weather.weatherDailyList[day].maxTemperature} ℃/${weather.weatherDailyList[day].minTemperature} ℃", tiles.data[0].content)
        }
    }
}
