package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.weather.testing.TestApp
import android.os.Looper
import androidx.lifecycle.LiveData
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.util.CacheUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A city's home feed, loaded from the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewWeatherViewModelTest {

    private val beijing = place(110000, "北京", "116.4074", "39.9042")
    private val guangzhou = place(440100, "广州", "113.2644", "23.1291")

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.loginTourist()
        listOf("110000", "440100", "x_refresh_gap").forEach { CacheUtil.remove(it) }
    }

    @After
    fun tearDown() = TestApp.stop()

    private fun place(id: Int, name: String, lon: String, lat: String) = MyAddressBean.ItemAddressBean().apply {
        areaId = id
        areaName = name
        this.lon = lon
        this.lat = lat
    }

    private fun <T> LiveData<T>.await(): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun loadsTheWholeFeedOfTheCityAndCachesIt() {
        val vm = NewWeatherViewModel()
        vm.loadWeather(beijing)
        val feed = vm.totalWeatherData.await()

        assertEquals(110000, feed.selectPlace.areaId)
        assertEquals(16, feed.weatherHomeBean.weatherDailyList.size)
        assertEquals(24, feed.weatherHomeBean.hourlyList.size)
        assertTrue(feed.airQuality.aqi.isNotEmpty() && feed.airQuality.pm25.isNotEmpty())
        assertTrue(feed.sunnyBean!!.sunrise < feed.sunnyBean!!.sunset)
        assertEquals("穿衣", feed.lifeIndexDetail!!.title)
        assertNotNull(feed.fortyDayTrendBean)
        // Today's detail is the list's second day; the first is yesterday.
        assertEquals(feed.weatherHomeBean.weatherDailyList[1].maxTemperature.toString(), vm.weatherDetailData.value!!.maxTemperature)
        assertEquals(gson.toJson(feed), gson.toJson(vm.cachedWeather(110000)))
    }

    @Test
    fun eachCityHasItsOwnFeed() {
        val vm = NewWeatherViewModel()
        vm.loadWeather(beijing)
        val first = gson.toJson(vm.totalWeatherData.await().weatherHomeBean.weatherDailyList)
        vm.loadWeather(guangzhou)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.totalWeatherData.value?.selectPlace?.areaId == 440100) return@repeat
            Thread.sleep(10)
        }

        assertEquals("广州", vm.totalWeatherData.value!!.selectPlace.areaName)
        assertNotEquals(first, gson.toJson(vm.totalWeatherData.value!!.weatherHomeBean.weatherDailyList))
    }

    @Test
    fun refreshesByItselfOnlyAfterTheChosenInterval() {
        val vm = NewWeatherViewModel()
        assertTrue(vm.shouldAutoRefresh())
        vm.loadWeather(beijing)
        vm.totalWeatherData.await()
        val loaded = vm.lastLoadTime

        assertFalse(vm.shouldAutoRefresh(loaded + 48 * 3600_000L))
        CacheUtil.updateSharedPreferencesLong("x_refresh_gap", 3600_000L)
        assertFalse(vm.shouldAutoRefresh(loaded + 3599_000L))
        assertTrue(vm.shouldAutoRefresh(loaded + 3600_000L))
    }
}
