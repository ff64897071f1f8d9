/*
 * Drives an add-city screen. It builds selectable place lists from hot cities, a level query and
 * name searches, and flags the places that are already saved. A chosen place is uploaded to the
 * server and then stored locally. setCurrentPlace should run first so requestPlace holds the saved
 * places: mergePlace reads it to flag entries, and addPlaceByNet sends it as the full list.
 * Selection methods either post a Place for the next level or append a request bean and call
 * addPlaceByNet, whose netLock flag allows one upload at a time. getLocalPlaceByLocation
 * separately resolves a position to the nearest stored place.
 */
package com.jallenia.weather.ui.city.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.extension.isWeather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.CityRepository
import com.jallenia.weather.util.HotCityDataUtil
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AddCityViewModel : BaseViewModel<CityRepository>() {

    private val gson: Gson by lazy { Gson() }
    /**
     * Set when an upload's coroutine starts and cleared in both the success and failure callbacks;
     * while it is true, addPlaceByNet rejects new calls.
     */
    private var netLock = false
    /**
     * The saved places in request form. selectHotPlace and selectSearchPlace append to it before
     * uploading, and a rejected or failed upload removes that entry again.
     */
    var requestPlace = mutableListOf<MyAddressBean.RequestAddressBean>()
    val mHotPlaceData = MutableLiveData<List<Place>>()
    val mSearchPlaceData = MutableLiveData<List<Place>>()
    val mPlaceData = MutableLiveData<List<Place>>()
    /**
     * Filled by addressToPlace, which always marks it selected.
     */
    var positionData = Place()
    val mAddSuccess = MutableLiveData<Boolean>()
    val mShowLoading = MutableLiveData<Boolean>()
    val mSinglePlaceData = MutableLiveData<Place>()
    val locationSuccess = MutableLiveData<Boolean>()

    /**
     * Replaces requestPlace with fresh beans copied from the items, so later add and remove calls
     * leave the caller's list alone; an empty input clears it.
     */
    fun setCurrentPlace(list: List<MyAddressBean.ItemAddressBean>) {
        val newList = mutableListOf<MyAddressBean.RequestAddressBean>()
        list.forEach {
            val bean = MyAddressBean.RequestAddressBean()
            bean.areaId = it.areaId
            bean.areaName = it.areaName
            bean.areaLevel = it.areaLevel
            bean.lat = it.lat
            bean.lon = it.lon
            bean.defaultPush = it.defaultPush
            newList.add(bean)
        }
        requestPlace = newList
    }

    fun addPlaceByNet(obj: MyAddressBean.RequestAddressBean) {
        val list = mutableListOf<MyAddressBean.RequestAddressBean>()
        list.add(obj)
        // A call that arrives while a request is in flight sends nothing and drops its place from
        // requestPlace.
        if (netLock) {
            requestPlace.remove(obj)
            return
        }
        mShowLoading.value = true
        launch({
            netLock = true
            // Both lists are serialized before the request. Because the shown callers add obj to
            // requestPlace first, dataList already includes the new place and handleData carries
            // it alone.
            val first = gson.toJson(requestPlace)
            val second = gson.toJson(list)

            execute {
                val params = HashMap<String, String>()
                params["dataList"] = first
                params["handleType"] = "1"
                params["handleData"] = second

                getApi().addAddressData(params)
            }

        }, success = {
            when (it) {
                is Result.Success<*> -> {
                    // Only a Success result stores the place locally and makes it the selected
                    // place; any other result undoes the earlier add to requestPlace.
                    LocalPlaceManager.setSelectPlace(obj.areaId)
                    LocalPlaceManager.addAddress(obj)
                    mAddSuccess.value = true
                    if (isWeather()) {
                        EventBus.getDefault().post(UpdateCityDataEvent())
                    }
                }
                else -> requestPlace.remove(obj)
            }
            netLock = false
            mShowLoading.value = false
        }, failBack = {
            requestPlace.remove(obj)
            netLock = false
            mShowLoading.value = false
        })
    }

    fun addressToPlace(bean: MyAddressBean.ItemAddressBean?) {
        positionData.isSelect = true
        // A null bean gives id 0 and empty name and coordinates.
        positionData.id = bean?.areaId ?: 0
        positionData.name = bean?.areaName ?: ""
        positionData.lat = bean?.lat ?: ""
        positionData.lon = bean?.lon ?: ""
    }

    fun findPlaceByLevel(level: String) {
        launch({
            mRepository.queryPlaceByLevel(level)
        }, success = {
            mPlaceData.value = it
        })
    }

    fun findPlaceByName(name: String) {
        launch({
            mRepository.queryPlaceByName(name)
        }, success = {
            mSearchPlaceData.value = mergePlace(it)
        })
    }

    fun getAllPlace() {
        getHotPlace()
        getProvincePlace()
    }

    fun getHotPlace() {
        val hotPlaces = HotCityDataUtil.hotCityPlace
        val newList = mergePlace(hotPlaces)
        mHotPlaceData.value = newList
    }

    fun getProvincePlace() {
        // Results land in mPlaceData, which selectCityPlace indexes; this list is not passed
        // through mergePlace.
        findPlaceByLevel("1")
    }

    fun selectCityPlace(index: Int) {
        mPlaceData.value?.let {
            // The index must be within the current list, because no bounds check is made.
            val place = it[index]
            if (place.isSelect) {
                mAddSuccess.value = false
            } else {
                // A province is posted itself; a municipality posts its first child (北京 gives
                // 北京市), whose districts the next level lists.
                if (!Constants.MUNICIPALITY_ARR.contains(place.name)) {
                    mSinglePlaceData.value = place
                } else launch({
                    mRepository.queryPlaceByParentId(place.id.toString())
                }, success = {
                    mSinglePlaceData.value = it[0]
                })
            }
        }
    }

    fun selectHotPlace(index: Int) {
        val place = mHotPlaceData.value?.get(index)
        place?.let {
            if (it.isSelect) {
                mAddSuccess.value = false
            } else {
                val bean = MyAddressBean.RequestAddressBean()
                bean.areaId = it.id
                bean.areaName = it.name
                // A null or empty level maps to 0, but a non-numeric level throws
                // NumberFormatException.
                bean.areaLevel = if (it.level != null && !TextUtils.isEmpty(it.level)) it.level!!.toInt() else 0
                bean.lat = it.lat
                bean.lon = it.lon
                bean.defaultPush = 0
                requestPlace.add(bean)
                addPlaceByNet(bean)
            }
        }
    }

    fun selectSearchPlace(index: Int) {
        val place = mSearchPlaceData.value?.get(index)
        place?.let {
            if (it.isSelect) {
                mAddSuccess.value = false
            } else {
                val bean = MyAddressBean.RequestAddressBean()
                bean.areaId = it.id
                bean.areaName = it.name
                // Here only null maps to 0, so an empty level string throws.
                bean.areaLevel = it.level?.toInt() ?: 0
                bean.lat = it.lat
                bean.lon = it.lon
                bean.defaultPush = 0
                requestPlace.add(bean)
                addPlaceByNet(bean)
            }
        }
    }

    fun getLocalPlaceByLocation(
        lon: String,
        lat: String,
        placeName: String,
        placeId: Int = 0,
        callBack: () -> Unit
    ) {
        viewModelScope.launch {
            val placeList = mRepository.queryPlaceByPosition(lon.toDouble(), lat.toDouble(), 0.1)
            val bean = MyAddressBean.ItemAddressBean()
            // If nothing is nearby, the raw coordinates, name and placeId become the location and
            // are also made the selected place; the else branch leaves the selection unchanged.
            if (placeList.isNullOrEmpty()) {
                bean.areaId = placeId
                bean.lon = lon
                bean.lat = lat
                bean.areaName = placeName
                bean.isLocation = true
                LocalPlaceManager.setLocationPlaceName(placeName)
                LocalPlaceManager.setLocationPlaceId(bean)
                LocalPlaceManager.setSelectPlace(placeId)
                callBack()
            } else {
                val place = orderPlaceByLocation(lon, lat, placeName, placeList)
                bean.areaId = place.id
                bean.areaName = place.name
                // Level, lon and lat are asserted non-null on the nearest place.
                bean.areaLevel = place.level!!.toInt()
                bean.lon = place.lon!!
                bean.lat = place.lat!!
                bean.parentName = place.parentName ?: ""
                bean.isLocation = true
                LocalPlaceManager.setLocationPlaceName(bean.areaName)
                LocalPlaceManager.setLocationPlaceId(bean)
                callBack()
            }
        }
    }

    // Sorts the places by squared distance to the given position and returns the nearest one
    fun orderPlaceByLocation(
        lon: String,
        lat: String,
        placeName: String,
        list: MutableList<Place>
    ): Place {
        val currentLon = lon.toDouble()
        val currentLat = lat.toDouble()
        // Example: at position (0,0), a place at (1,1) gets distance 2 and a place at (0,2) gets
        // distance 4. A place with unparsable coordinates keeps whatever distance it already had.
        list.forEach { place ->
            val placeLon = place.lon?.toDoubleOrNull()
            val placeLat = place.lat?.toDoubleOrNull()
            if (placeLon != null && placeLat != null) {
                place.distance =
                    (placeLon - currentLon) * (placeLon - currentLon) + (placeLat - currentLat) * (placeLat - currentLat)
            }
        }
        if (list.size > 1) {
            // The caller's list is sorted in place, nearest first.
            list.sortBy { it.distance }
        }
        if (placeName.isNotEmpty()) {
            // This renames the returned Place object itself, not a copy.
            list[0].name = placeName
        }
        // The list must be non-empty; getLocalPlaceByLocation checks this before calling.
        return list[0]
    }

    private fun mergePlace(list: List<Place>): List<Place> {
        val newList = mutableListOf<Place>()
        for (place in list) {
            // Example: with requestPlace ids [101, 205] and input ids [101, 300], only 101 is
            // flagged. Flags are only ever set, never cleared, and the returned list holds the
            // same Place objects.
            for (bean in requestPlace) {
                if (place.id == bean.areaId) {
                    place.isSelect = true
                }
            }
            newList.add(place)
        }
        return newList
    }

}
