/*
 * Robolectric test of when NewWeatherViewModel asks for an automatic refresh, with the gap between
 * refreshes read from the "x_refresh_gap" cache key. setUp logs in a tourist and removes the two
 * cities' cached entries and that key, so the test starts with no stored load and no stored gap.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.weather.testing.TestApp
import android.os.Looper
import androidx.lifecycle.LiveData
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.util.CacheUtil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** When a city's home feed refreshes by itself (the refresh interval). */
@RunWith(RobolectricTestRunner::class)
class NewWeatherViewModelTest {

    private val beijing = place(110000, "北京", "116.4074", "39.9042")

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

    /**
     * Idles the main looper and polls up to 400 times, 10 ms apart (about four seconds), returning
     * the first non-null value. The return inside repeat leaves await at once; otherwise the test
     * fails with an AssertionError.
     */
    private fun <T> LiveData<T>.await(): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test
    fun refreshesByItselfOnlyAfterTheChosenInterval() {
        val vm = NewWeatherViewModel()
        assertTrue(vm.shouldAutoRefresh())
        vm.loadWeather(beijing)
        vm.totalWeatherData.await()
        val loaded = vm.lastLoadTime

        // With no gap stored, even 48 hours after the load is not due. With a one-hour gap,
        // 3,599,000 ms is too soon and exactly 3,600,000 ms is due, so the boundary itself counts
        // as due.
        assertFalse(vm.shouldAutoRefresh(loaded + 48 * 3600_000L))
        CacheUtil.updateSharedPreferencesLong("x_refresh_gap", 3600_000L)
        assertFalse(vm.shouldAutoRefresh(loaded + 3599_000L))
        assertTrue(vm.shouldAutoRefresh(loaded + 3600_000L))
    }
}
