package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FortyWeatherActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun sumsTheTrendsAndSelectsADay() {
        val trend = runBlocking { api.getFortyDayTrend(hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13")) }.data
        val intent = Intent(ApplicationProvider.getApplicationContext(), FortyWeatherActivity::class.java)
            .putExtra("city", "广州").putExtra("code", 440100).putExtra("lon", "113.26").putExtra("lat", "23.13")
        val activity = Robolectric.buildActivity(FortyWeatherActivity::class.java, intent).setup().visible().get()
        val summary = activity.findViewById<TextView>(R.id.tv_forty_temp_day)

        waitFor { summary.text.isNotEmpty() }
        val (d, u, r) = Triple(trend.dropTempDay, trend.upTempDay, trend.rainDay)
        val expected = when {
            d != 0 && u != 0 && r != 0 -> "${d}天降温/${u}天升温${r}天有雨"
            d != 0 && u != 0 -> "${d}天降温/${u}天升温,无雨雪天气"
            d == 0 && u == 0 && r != 0 -> "平均温度${trend.avgTemp}°,${r}天有雨"
            d == 0 && u != 0 && r != 0 -> "${u}天升温${r}天有雨"
            d != 0 && r != 0 -> "${d}天降温/${r}天有雨"
            d != 0 -> "${d}天降温,无雨雪天气"
            else -> "${u}天升温,无雨雪天气"
        }
        assertEquals(expected, summary.text.toString())

        // Today opens selected on the first page; tapping the page's last day selects it instead.
        val pager = activity.findViewById<ViewPager>(R.id.my_view_pager)
        assertTrue(pager.adapter!!.count in 2..3)
        ShadowLooper.idleMainLooper()
        val grid = pager.getChildAt(0).findViewById<RecyclerView>(R.id.rv_forty_days)
        val days = (grid.adapter as FortyWeatherAdapter).data
        val today = days.first { it.isCurrentDay }
        assertTrue(today.isSelect)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1000)
        grid.findViewHolderForAdapterPosition(20)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val picked: LunarDate = days[20]
        assertTrue(picked.isSelect)
        assertFalse(today.isSelect)
        assertEquals(1, days.count { it.isSelect })
    }

    @Test
    fun theTabWithoutArgumentsLoadsTheCityTheAppShows() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), StubActivity::class.java)
            .putExtra("clazz", FortyWeatherFragment::class.java.name)
        val activity = Robolectric.buildActivity(StubActivity::class.java, intent).setup().get()
        ViewModelProvider(activity)[MainShareViewModel::class.java].setCurrentCity(CurrentCityEntity("广州", 440100, "113.26", "23.13"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        waitFor { activity.findViewById<TextView>(R.id.tv_forty_temp_day).text.isNotEmpty() }
    }
}
