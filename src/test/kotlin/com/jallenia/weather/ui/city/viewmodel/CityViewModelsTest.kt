/*
 * Calls the city view models directly for a new tourist, with ApiServer behind the API. Every
 * change is checked on both sides: the phone's saved list through LocalPlaceManager and the
 * server's list through getMyAddressList. setUp wipes saved, located, selected and pushed places
 * and two cached entries, so each test starts empty. seed builds the user's cities from the place
 * table. Asynchronous results are read with await, which idles the main looper until a supplier
 * gives non-null.
 */
package com.jallenia.weather.ui.city.viewmodel

import com.jallenia.weather.testing.TestApp
import apiserver.ApiServer
import android.os.Looper
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.dao.PlaceHelper
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Adding, picking and managing cities through the city view models, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CityViewModelsTest {

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.loginTourist()
        // A new user's places: none saved, none located, nothing selected or pushed.
        LocalPlaceManager.setAddressList("")
        LocalPlaceManager.setLocationPlaceId(null)
        LocalPlaceManager.setLocationPlaceName("")
        LocalPlaceManager.setSelectPlace(0)
        LocalPlaceManager.setPushPlace(0)
        // The cached weather list and pinned city are reset too, so values stored by an earlier
        // test are not read back.
        CacheUtil.updateSharedPreferences("address_weather", "[]")
        CacheUtil.updateSharedPreferences("address_pin_city", "")
    }

    @After
    fun tearDown() = TestApp.stop()

    /**
     * Runs one API call to completion on the test thread and returns its Result, so server state
     * can be checked synchronously.
     */
    private fun <T> call(block: suspend () -> BaseResponse<T>): Result<T> = runBlocking { execute(block) }

    private fun serverCities(): List<Int> =
        (call { api.getMyAddressList(HashMap()) } as Result.Success).data.list.map { it.areaId }

    private fun savedCities(): List<Int> = LocalPlaceManager.getAddressList().map { it.areaId }

    /** Runs the main looper until [value] gives non-null (the requests run on other threads). */
    private fun <T> await(value: () -> T?): T {
        // 1500 rounds of at least 10 ms give about 15 seconds before failing; callers use takeIf
        // to turn a value not yet in the wanted state into null, which keeps the polling going.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        // fail always throws, but it is declared to return nothing usable, so this throw gives the
        // function an end the compiler accepts.
        throw AssertionError()
    }

    /**
     * Asserts the name is present, so a missing place fails with its name rather than with an
     * index of -1.
     */
    private fun List<Place>.indexOfName(name: String) = indexOfFirst { it.name == name }.also { assertTrue(name, it >= 0) }

    /** Saves [ids] as the user's cities on the server and on the phone, as adding them does. */
    private fun seed(vararg ids: Int) {
        for (id in ids) {
            // single fails if the place table holds no row, or several rows, for the id.
            val place = runBlocking { PlaceHelper.queryPlaceById(id) }.single()
            val bean = MyAddressBean.RequestAddressBean().apply {
                areaId = place.id; areaName = place.name; areaLevel = place.level!!.toInt(); lat = place.lat!!; lon = place.lon!!
            }
            val json = Gson().toJson(listOf(bean))
            // Each id is added on the server and then locally, one at a time, so both lists keep
            // the order the ids are given in.
            assertTrue(call { api.addAddressData(hashMapOf("dataList" to json, "handleType" to "1", "handleData" to json)) } is Result.Success)
            LocalPlaceManager.addAddress(bean)
        }
    }

    @Test
    fun addsAHotCity() {
        val vm = AddCityViewModel()
        vm.getAllPlace()
        // The hot list is read with no wait, so getAllPlace must set it synchronously; only
        // mPlaceData needs await.
        val hot = vm.mHotPlaceData.value!!
        await { vm.mPlaceData.value }

        vm.selectHotPlace(hot.indexOfName("广州"))

        assertTrue(await { vm.mAddSuccess.value })
        assertEquals(listOf(440100), savedCities())
        assertEquals(440100, LocalPlaceManager.getSelectPlace())
        assertEquals(listOf(440100), serverCities())
    }

    @Test
    fun aCityWhoseAddFailedCanBeAddedLater() {
        val vm = AddCityViewModel()
        vm.getAllPlace()
        await { vm.mPlaceData.value }
        // With ApiServer stopped the add request fails; the wait ends when loading turns off,
        // which shows the failed attempt has finished.
        ApiServer.stop()
        vm.selectHotPlace(vm.mHotPlaceData.value!!.indexOfName("广州"))
        await { vm.mShowLoading.value?.takeIf { !it } }
        ApiServer.start()

        // The hot list is reloaded before the retry, which must now reach the server and succeed.
        vm.getHotPlace()
        vm.selectHotPlace(vm.mHotPlaceData.value!!.indexOfName("广州"))

        assertTrue(await { vm.mAddSuccess.value })
        assertEquals(listOf(440100), serverCities())
    }

    @Test
    fun refusesACityAlreadyInTheList() {
        seed(440100)
        val vm = AddCityViewModel()
        // Given the saved list, the hot list marks 广州 as selected; picking it again must report
        // false at once, and neither list gains a copy.
        vm.setCurrentPlace(LocalPlaceManager.getAddressList())
        vm.getHotPlace()
        val hot = vm.mHotPlaceData.value!!
        assertTrue(hot[hot.indexOfName("广州")].isSelect)

        vm.selectHotPlace(hot.indexOfName("广州"))

        assertFalse(vm.mAddSuccess.value!!)
        assertEquals(listOf(440100), serverCities())
        assertEquals(listOf(440100), savedCities())
    }

    @Test
    fun picksAMunicipalityInOneStep() {
        val add = AddCityViewModel()
        add.getProvincePlace()
        val provinces = await { add.mPlaceData.value }

        // 北京 opens the level of 北京市, which offers 北京市 itself first: one tap adds it.
        add.selectCityPlace(provinces.indexOfName("北京"))
        val beijing = await { add.mSinglePlaceData.value }
        assertEquals("北京市", beijing.name)
        // The 北京市 place is handed to a SecondaryCityViewModel, in the role the next screen would
        // play.
        val municipality = SecondaryCityViewModel().apply { getAllPlace(beijing) }
        val districts = await { municipality.mPlaceData.value }
        assertEquals("北京市", districts[0].name)
        assertTrue(Constants.MUNICIPALITY_ARR.contains(districts[0].name))
        // Index 0 is the municipality itself, listed in MUNICIPALITY_ARR, so selecting it adds
        // 110100 in one step.
        municipality.selectSearchPlace(0)
        assertTrue(await { municipality.mAddSuccess.value })

        assertEquals(listOf(110100), savedCities())
        assertEquals(listOf(110100), serverCities())
    }

    @Test
    fun reordersAndDeletesCities() {
        seed(440100, 330100, 510100)
        val vm = EditCityViewModel()
        vm.getAddressList()
        // Waits until every row carries skycon weather, so the list is complete before it is
        // reordered.
        val list = await { vm.mPlaceListData.value?.takeIf { l -> l.all { it.skycon.isNotEmpty() } } }
        assertEquals(listOf(440100, 330100, 510100), list.map { it.areaId })

        // Reversing gives 510100, 330100, 440100; editPlaceByNet must store that order on the
        // server and on the phone.
        vm.setCurrentPlace(list.reversed().toMutableList())
        vm.editPlaceByNet()
        await { savedCities().takeIf { it[0] == 510100 } }
        assertEquals(listOf(510100, 330100, 440100), serverCities())
        assertEquals(listOf(510100, 330100, 440100), savedCities())

        val shown = await { vm.mPlaceListData.value?.takeIf { it[0].areaId == 510100 } }
        // The middle row (330100) is dropped from the current list by identity before delPlace, so
        // the view model keeps the list without it.
        val removed = shown[1]
        vm.setCurrentPlace(shown.filter { it !== removed }.toMutableList())
        vm.delPlace(removed)
        await { savedCities().takeIf { it.size == 2 } }
        assertEquals(listOf(510100, 440100), savedCities())
        assertEquals(listOf(510100, 440100), serverCities())
    }

    @Test
    fun setsThePushCity() {
        seed(440100, 330100)
        val vm = EditCityViewModel()
        vm.getAddressList()
        await { vm.mPlaceListData.value }

        // Index 1 is 330100, so the push flag must move to it; the test waits for both the stored
        // push place and the row's defaultPush.
        vm.setPush(1)

        await { LocalPlaceManager.getPushPlace().takeIf { it == 330100 } }
        val list = await { vm.mPlaceListData.value?.takeIf { it[1].defaultPush == 1 } }
        assertEquals(0, list[0].defaultPush)
        val server = (call { api.getMyAddressList(HashMap()) } as Result.Success).data.list
        // The server keeps seed order and flags only the second city.
        assertEquals(listOf(0, 1), server.map { it.defaultPush })
    }

    @Test
    fun keepsTheLocatedPlaceApartFromTheSavedList() {
        seed(440100)
        var located = false
        // A fix in 东城区, Beijing.
        AddCityViewModel().getLocalPlaceByLocation("116.416357", "39.928353", "东城区") { located = true }
        // The callback sets located; takeIf on true keeps polling until it has run.
        await { located.takeIf { it } }
        val place = LocalPlaceManager.getLocationPlaceId()
        assertEquals(110101, place.areaId)
        // The located place comes back marked isLocation and stays out of the saved list.
        assertTrue(place.isLocation)
        assertEquals(listOf(440100), savedCities())

        val vm = EditCityViewModel()
        vm.getAddressList()
        assertEquals(110101, await { vm.mPositionPlaceData.value }.areaId)
        assertEquals(listOf(440100), await { vm.mPlaceListData.value }.map { it.areaId })
        // The list's weather round ends by picking the pinned city; the delete comes after it.
        assertEquals(110101, await { vm.pinCityData.value }.areaId)

        // Deleting the located place must leave an areaId of 0 locally while the saved list and
        // the server stay unchanged.
        vm.delCurrentPlace()
        await { vm.mPositionPlaceData.value?.takeIf { it.areaId == 0 } }
        assertEquals(0, LocalPlaceManager.getLocationPlaceId().areaId)
        assertEquals(listOf(440100), savedCities())
        assertEquals(listOf(440100), serverCities())
    }

    @Test
    fun aFixFarFromEveryPlaceKeepsItsOwnName() {
        var located = false
        // Here 650100 is passed along with the fix; the stored place must carry that id and the
        // name from the fix, and become the selected place.
        AddCityViewModel().getLocalPlaceByLocation("87.6168", "43.8256", "乌鲁木齐", 650100) { located = true }
        await { located.takeIf { it } }
        val place = LocalPlaceManager.getLocationPlaceId()
        assertEquals(650100, place.areaId)
        assertEquals("乌鲁木齐", LocalPlaceManager.getLocationPlaceName())
        assertEquals(650100, LocalPlaceManager.getSelectPlace())
    }
}
