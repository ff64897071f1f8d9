/*
 * Robolectric test that opens WindFragment in the stub host with a city name, an Int code and
 * coordinates as arguments, and checks it against the same city's realtime data fetched through
 * getRealTimeInfo. The fetch runs first and its result is cast to Result.Success, so a failed
 * fetch ends the test with a ClassCastException before the page opens. Once the tile adapter holds
 * data, the test compares the city, the temperature, the order of the five tile labels and the
 * first two tiles' contents.
 */
package com.jallenia.weather.ui.weather.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.weather.R
import com.jallenia.weather.entity.WindEntity
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.viewmodel.getRealTimeInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wind and current-conditions page for a city passed through StubActivity. */
@RunWith(RobolectricTestRunner::class)
class WindFragmentTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun showsTheCitysCurrentConditions() {
        val detail = runBlocking { getRealTimeInfo("110000", "116.4074", "39.9042") }
            .let { (it as Result.Success<WeatherCurrentDetailBean>).data }
        val activity = openInStub(WindFragment::class.java.name) {
            putString("city", "北京"); putInt("code", 110000); putString("lon", "116.4074"); putString("lat", "39.9042")
        }
        @Suppress("UNCHECKED_CAST")
        val tiles = activity.findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<WindEntity, *>
        waitFor { tiles.data.isNotEmpty() }

        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals(detail.temp, activity.findViewById<TextView>(R.id.tv_temperature).text.toString())
        assertEquals(listOf("体感温度", "湿度", "能见度", "风力风向", "空气质量"), tiles.data.map { it.desc })
        // The felt temperature gains a space and a degree-Celsius sign on its tile, while humidity
        // is shown exactly as fetched.
        assertEquals("${detail.apparenTemp} ℃", tiles.data[0].content)
        assertEquals(detail.humidity, tiles.data[1].content)
    }
}
