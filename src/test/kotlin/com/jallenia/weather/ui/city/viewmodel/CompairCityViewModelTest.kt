/*
 * Checks that comparing two places picked through the province-then-city picker shows both places'
 * weather, local first. The nested pick helper drives the view model's shared mPlaceData and
 * mSinglePlaceData in order: it clears the list, loads provinces, selects a province by index,
 * waits for its cities and selects a city. The comparison then fills the two area weather values,
 * which are checked against a direct getAreaContrast call with the same two ids.
 */
package com.jallenia.weather.ui.city.viewmodel

import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.api
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Comparing the weather of two places picked province by city (J-DET-CMP). */
@RunWith(RobolectricTestRunner::class)
class CompairCityViewModelTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun comparesTheTwoPlacesPickedInTheirOrder() {
        val vm = CompairCityViewModel()
        /** Picks [province], then its [city]: the place the picker hands on. */
        fun pick(province: String, city: String): Place {
            // Clearing first makes the next wait see the newly loaded province list, not the
            // cities left over from an earlier pick.
            vm.mPlaceData.value = null
            vm.getProvincePlace()
            waitFor { vm.mPlaceData.value != null }
            // The same call selects a province and later a city; which one it picks depends on the
            // list shown at that moment.
            vm.selectCityPlace(vm.mPlaceData.value!!.indexOfFirst { it.name == province })
            waitFor { vm.mPlaceData.value!!.any { it.name == city } }
            vm.selectCityPlace(vm.mPlaceData.value!!.indexOfFirst { it.name == city })
            return vm.mSinglePlaceData.value!!
        }
        val guangzhou = pick("广东", "广州")
        val hangzhou = pick("浙江", "杭州")

        vm.getRealCompairInfo(guangzhou.id.toString(), hangzhou.id.toString())
        waitFor { vm.mOtherAreaWeatherData.value != null }
        val both = runBlocking { api.getAreaContrast(hashMapOf("areaId" to "${guangzhou.id}", "areaIdTwo" to "${hangzhou.id}")) }.data
        // The local slot must hold the first id passed and the other slot the second.
        assertEquals(listOf(440100, 330100), listOf(vm.mLocalAreaWeatherData.value!!.areaId, vm.mOtherAreaWeatherData.value!!.areaId))
        assertEquals(both, listOf(vm.mLocalAreaWeatherData.value, vm.mOtherAreaWeatherData.value))
    }
}
