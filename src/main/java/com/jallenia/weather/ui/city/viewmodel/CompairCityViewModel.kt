/*
 * Backs a city comparison screen with LiveData: place lists for drilling down from province level,
 * and the weather records of two areas fetched together. findPlaceByLevel fills mPlaceData, and
 * selectCityPlace reads it by position and then replaces it with the chosen place's children via
 * mergePlace. mergePlace reads parentPlace and requestPlace, which this class never assigns, so
 * callers set them before child results arrive. getRealCompairInfo sends both ids in one request
 * and splits the reply by index.
 */
package com.jallenia.weather.ui.city.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherAreaBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.ui.city.CityRepository

import java.util.ArrayList
import java.util.HashMap

class CompairCityViewModel : BaseViewModel<CityRepository>() {

    val mLocalAreaWeatherData: MutableLiveData<WeatherAreaBean> by lazy {
        MutableLiveData<WeatherAreaBean>()
    }

    val mOtherAreaWeatherData: MutableLiveData<WeatherAreaBean> by lazy {
        MutableLiveData<WeatherAreaBean>()
    }

    val mPlaceData: MutableLiveData<List<Place>> by lazy { MutableLiveData<List<Place>>() }

    val mAddSuccess: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val mSinglePlaceData: MutableLiveData<Place> by lazy { MutableLiveData<Place>() }

    // Prepends a municipality parent and marks places that were already added as selected.
    private fun mergePlace(list: MutableList<Place>): List<Place> {
        // A child list gains its parent at index 0 only when the parent is not level "1" and its
        // name is in the municipality array.
        if (parentPlace.level != "1" && Constants.MUNICIPALITY_ARR.contains(parentPlace.name)) {
            list.add(0, parentPlace)
        }

        val newList = mutableListOf<Place>()
        list.forEach { place ->
            requestPlace.forEach {
                if (place.id == it.areaId) {
                    // Flags are set on the same Place objects the repository returned, matched by
                    // id against areaId.
                    place.isSelect = true
                }
            }
            newList.add(place)
        }
        return newList
    }

    var parentPlace = Place()

    var requestPlace = mutableListOf<MyAddressBean.RequestAddressBean>()

    fun findPlaceByLevel(level: String) {
        launch(
            {
                mRepository.queryPlaceByLevel(level)
            },
            { mPlaceData.value = it },
        )
    }

    fun getProvincePlace() {
        findPlaceByLevel("1")
    }

    fun getRealCompairInfo(areaId: String, otherAreaId: String) {
        launch({
            val map = HashMap<String, String>()
            map["areaId"] = areaId
            map["areaIdTwo"] = otherAreaId
            execute { api.getAreaContrast(map) }
        }, {
            if (it is Result.Success) {
                if ((it.data as ArrayList<WeatherAreaBean>).size > 0) {
                    // The first record goes to the local area and the second to the other, so a
                    // one-element reply leaves mOtherAreaWeatherData unchanged.
                    mLocalAreaWeatherData.value = it.data[0]
                    if (it.data.size > 1) mOtherAreaWeatherData.value = it.data[1]
                }
            }
        })
    }

    fun selectCityPlace(position: Int) {
        // Before any list has loaded, the call does nothing.
        val place = mPlaceData.value?.get(position) ?: return
        // An already-added place posts false and loads no children.
        if (place.isSelect) {
            mAddSuccess.value = false
            return
        }
        // Municipality places are not published as a single choice, but their children still load.
        if (!Constants.MUNICIPALITY_ARR.contains(place.name)) {
            mSinglePlaceData.value = place
        }
        launch(
            {
                mRepository.queryPlaceByParentId(place.id.toString())
            },
            {
                mPlaceData.value = mergePlace(it)
            },
        )
    }
}
