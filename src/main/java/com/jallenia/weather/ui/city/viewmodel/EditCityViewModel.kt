/*
 * Keeps the saved city list and the located city in LiveData, marks which one is the push city and
 * which is selected, fills in today's weather for each, and sends deletes, reorders and push
 * choices to the server. A load runs getAddressList, which reads the stored list and located place
 * from LocalPlaceManager. It calls mergePlace to set the flags, setCurrentPlace to copy the list
 * into requestPlace, and loopGetWeather to show cached weather, then fresh weather, then the pin
 * city. Each server edit sends requestPlace as it stands; on success it updates local storage and
 * calls getAddressList again, so flags, requestPlace and weather are rebuilt.
 */
package com.jallenia.weather.ui.city.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.CityRepository
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.util.WeatherStatusUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class EditCityViewModel : BaseViewModel<CityRepository>() {
    /**
     * Request-shaped copy of the saved list, replaced by setCurrentPlace on each load with a
     * non-empty list; delPlaceByNet and editPlaceByNet send it as dataList, so its order is the
     * order the server gets.
     */
    var requestPlace = mutableListOf<MyAddressBean.RequestAddressBean>()

    val mPlaceListData = MutableLiveData<MutableList<MyAddressBean.ItemAddressBean>>()
    /**
     * Located city; code here treats areaId 0 as no located city (hasOnlyOneCity, pin choice).
     */
    val mPositionPlaceData = MutableLiveData<MyAddressBean.ItemAddressBean>()
    private val isEditData = MutableLiveData<Boolean>()
    fun isEditData(): MutableLiveData<Boolean> = isEditData
    /**
     * Set true once push/select flags have been applied and both lists published.
     */
    val mergeDataSuccess = MutableLiveData<Boolean>()
    val pinCityData = MutableLiveData<MyAddressBean.ItemAddressBean>() //置顶的城市
    private val gson by lazy { Gson() }

    /**
     * Works in three phases. First it copies cached weather from "address_weather" into matching
     * beans and publishes them, so the screen fills before any request. Then it requests today's
     * weather for the located city and for each list city in turn. A failed request leaves that
     * city's cached values. Last it picks the pin city and rewrites the cache.
     */
    private suspend fun loopGetWeather(
        list: MutableList<MyAddressBean.ItemAddressBean>,
        bean: MyAddressBean.ItemAddressBean?
    ) {
        val weatherCache =
            CacheUtil.getSharedPreferences("address_weather")
        if (weatherCache != null) {
            val cacheList = Gson().fromJson<List<MyAddressBean.ItemAddressBean>>(
                weatherCache,
                object : TypeToken<List<MyAddressBean.ItemAddressBean>>() {}.type
            )
            if (!cacheList.isNullOrEmpty()) {
                for (cacheBean in cacheList) {
                    if (bean != null) {
                        if (cacheBean.getAreaId() == bean.getAreaId()) {
                            bean.setSkycon(cacheBean.getSkycon())
                            bean.setMaxTemp(cacheBean.getMaxTemp())
                            bean.setMinTemp(cacheBean.getMinTemp())
                            mPositionPlaceData.value = bean
                        }
                    }
                    // Only the first list entry with the cached areaId is updated for each cache
                    // entry; the break stops the scan there.
                    for (j in list.indices) {
                        val bean2 = list[j]
                        if (bean2.getAreaId() == cacheBean.getAreaId()) {
                            bean2.setSkycon(cacheBean.getSkycon())
                            bean2.setMaxTemp(cacheBean.getMaxTemp())
                            bean2.setMinTemp(cacheBean.getMinTemp())
                            list[j] = bean2
                            break
                        }
                    }
                }
                mPlaceListData.value = list
            }
        }

        if (bean != null) {
            // The request runs on Dispatchers.IO and returns its Result; the LiveData writes below
            // run back on the launching coroutine's context after withContext returns.
            val result1 = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                val params: HashMap<String, String> = HashMap()
                params["cityId"] = "${bean.getAreaId()}"
                params["lon"] = bean.getLon()
                params["lat"] = bean.getLat()
                execute { api.todaySkycon(params) }

            }
            // An error is ignored, so the bean keeps whatever the cache phase gave it.
            when (result1) {
                is Result.Success -> {
                    bean.setSkycon(WeatherStatusUtil.getWeatherStatusByNum(result1.data.skyconNum))

                    bean.setMaxTemp(result1.data.maxTemperature.toInt())
                    bean.setMinTemp(result1.data.minTemperature.toInt())
                    mPositionPlaceData.value = bean
                }

                is Result.Error -> {

                }
            }
        }

        // Requests are sequential: each city waits for the previous one, so n cities take n round
        // trips before the list is published with fresh values.
        for (i in list.indices) {
            val bean = list[i]

            val result2 = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                val params: HashMap<String, String> = HashMap()
                params["cityId"] = "${bean.getAreaId()}"
                params["lon"] = bean.getLon()
                params["lat"] = bean.getLat()
                execute { api.todaySkycon(params) }

            }
            when (result2) {
                is Result.Success -> {
                    bean.setSkycon(WeatherStatusUtil.getWeatherStatusByNum(result2.data.skyconNum))

                    bean.setMaxTemp(result2.data.maxTemperature.toInt())
                    bean.setMinTemp(result2.data.minTemperature.toInt())
                }

                is Result.Error -> {

                }
            }

            list[i] = bean

        }

        //设置置顶的 天气信息
        var positionPlace: MyAddressBean.ItemAddressBean? = null

        // Pin choice: a pin saved under "address_pin_city" wins; otherwise the located city if its
        // areaId is non-zero, else the first list city with non-zero areaId, else null. Example:
        // no saved pin, located id 0, list ids [0, 101, 202] gives pin 101.
        val pinName = CacheUtil.getSharedPreferences("address_pin_city")
        val pinDefaultBean = MyAddressBean.ItemAddressBean()
        val pinBean = if (!pinName.isNullOrEmpty()) {
            // The decoded pin is a new object, so the weather fetched above is not written into
            // it.
            Gson().fromJson<MyAddressBean.ItemAddressBean>(
                pinName, MyAddressBean.ItemAddressBean::class.java
            )
        } else {
            positionPlace = mPositionPlaceData.value
            if (positionPlace == null || positionPlace.getAreaId() == 0) {
                list.firstOrNull { it.getAreaId() != 0 }
            } else {
                positionPlace
            }
        }
        pinCityData.value = pinBean

        mPlaceListData.value = list

        //保存 list
        val newList = arrayListOf<MyAddressBean.ItemAddressBean>()
        if (bean != null) newList.add(bean)
        newList.addAll(list)

        val listStr = Gson().toJson(newList)
        CacheUtil.updateSharedPreferences("address_weather", listStr)

    }

    /**
     * Sets defaultPush to 1 on entries whose areaId equals the stored push id and select on those
     * matching the stored select id, for both the list and the located city. If nothing matches
     * and the list is non-empty, the first list city becomes the fallback. Example: push id 300,
     * list ids [101, 202], located id 300: the located city matches, so no fallback is used.
     */
    private fun mergePlace(
        list: MutableList<MyAddressBean.ItemAddressBean>,
        positionPlace: MyAddressBean.ItemAddressBean
    ) {
        var existPlace = false
        var hasSelectPlace = false
        val localPlaceId = LocalPlaceManager.getPushPlace()
        val selectPlaceId = LocalPlaceManager.getSelectPlace()
        LogUtil.d("zl", "positionPlace.areaId == ${positionPlace.getAreaId()}    pushId = ${localPlaceId}")
        for (i in list.indices) {
            if (list[i].getAreaId() == localPlaceId) {
                list[i].setDefaultPush(1)
                existPlace = true
            } else {
                list[i].setDefaultPush(0)
            }

            if (list[i].getAreaId() == selectPlaceId) {
                hasSelectPlace = true
            }
            // Written for every entry, so entries that don't match the select id are cleared.
            list[i].setSelect((list[i].getAreaId() == selectPlaceId))
        }

        if (positionPlace.getAreaId() == localPlaceId) {
            existPlace = true
            positionPlace.setDefaultPush(1)
        } else {
            positionPlace.setDefaultPush(0)
        }
        if (positionPlace.getAreaId() == selectPlaceId) {
            hasSelectPlace = true
        }
        positionPlace.setSelect((positionPlace.getAreaId() == selectPlaceId))

        if (!existPlace && list.size > 0) {
            list[0].setDefaultPush(1)
            // setPushPlace is asynchronous; on server success it stores the new push id and calls
            // getAddressList, which re-runs this merge with that id.
            setPushPlace(list[0])
        }

        if (!hasSelectPlace && list.size > 0) {
            // The fallback select id is saved locally at once, with no server call.
            LocalPlaceManager.setSelectPlace(list[0].getAreaId())
            list[0].setSelect(true)
        }


        if (list.size <= 0) {
            positionPlace.setSelect(true)
            LocalPlaceManager.setSelectPlace(positionPlace.getAreaId())
        }

        mPositionPlaceData.value = positionPlace
        mPlaceListData.value = list
        mergeDataSuccess.value = true
    }

    /**
     * The located id is read and the DELETE event posted before the stored id is cleared, so
     * listeners get the id that is being removed. A blank bean is then published in place of the
     * located city.
     */
    fun delCurrentPlace() {
        viewModelScope.launch {
            val addressBean = LocalPlaceManager.getLocationPlaceId()
            LogUtil.d("zl", "locationAddress1 == ${Gson().toJson(addressBean)}")
            //通过EventBus通知其他界面更新数据
            EventBus.getDefault().post(
                WeatherDataRefreshEvent(
                    areaId = addressBean.getAreaId(), status = AddressStatus.DELETE
                )
            )
            LocalPlaceManager.setLocationPlaceId(null)
            LocalPlaceManager.setLocationPlaceName("")
            LocalPlaceManager.setDelLocationPlace(true)
            LogUtil.d("zl", "locationAddress2 == ${Gson().toJson(LocalPlaceManager.getLocationPlaceId())}")
            mPositionPlaceData.value = MyAddressBean.ItemAddressBean()
        }
    }

    /**
     * Copies the item into a request bean with defaultPush 0 before sending the delete.
     */
    fun delPlace(place: MyAddressBean.ItemAddressBean) {
        val itemBean = place
        val requestItemBean = MyAddressBean.RequestAddressBean()
        requestItemBean.setAreaId(itemBean.getAreaId())
        requestItemBean.setAreaName(itemBean.getAreaName())
        requestItemBean.setAreaLevel(itemBean.getAreaLevel())
        requestItemBean.setLat(itemBean.getLat())
        requestItemBean.setLon(itemBean.getLon())
        requestItemBean.setDefaultPush(0)

        delPlaceByNet(requestItemBean)
    }

    /**
     * dataList and handleData are serialized before launch, so the request carries requestPlace as
     * it was at call time. Local state changes only on success, through deleteAddress; on error
     * the city stays in the list.
     */
    fun delPlaceByNet(addressBean: MyAddressBean.RequestAddressBean) {
        val list = arrayListOf<MyAddressBean.RequestAddressBean>()
        list.add(addressBean)
        val dataList = gson.toJson(requestPlace)
        val handleData = gson.toJson(list)

        launch({
            val params: HashMap<String, String> = HashMap()
            params["dataList"] = dataList
            params["handleType"] = "3"
            params["handleData"] = handleData

            execute { api.addAddressData(params) }
        }, {
            when (it) {
                is Result.Success -> {
                    deleteAddress(addressBean.getAreaId())
                }

                is Result.Error -> {

                }
            }
        })
    }

    /**
     * Removes the city from the live list, from LocalPlaceManager, from its per-area cache key and
     * from the weather cache, and posts a DELETE event. It then reloads through getAddressList so
     * requestPlace no longer holds the city.
     */
    fun deleteAddress(areaId: Int) {
        val list = mPlaceListData.value
        list?.run {
            for (value in list) {
                if (value.getAreaId() == areaId) {
                    // The break matters: continuing a for-each over a Java collection after remove
                    // usually throws ConcurrentModificationException. It also means only the first
                    // match is removed.
                    list.remove(value)
                    break
                }
            }
        }
        EventBus.getDefault().post(
            WeatherDataRefreshEvent(
                areaId = areaId, status = AddressStatus.DELETE
            )
        )
        LocalPlaceManager.deleteAddress(areaId)
        // The per-area cache key is the areaId as text; it is blanked, not removed.
        CacheUtil.updateSharedPreferences(areaId.toString(), "")
        mPlaceListData.value = list
        val weatherCache =
            CacheUtil.getSharedPreferences("address_weather")
        if (weatherCache != null) {
            val cacheList = Gson().fromJson<List<MyAddressBean.ItemAddressBean>>(
                weatherCache,
                object : TypeToken<List<MyAddressBean.ItemAddressBean>>() {}.type
            ).toMutableList()
            if (!cacheList.isNullOrEmpty()) {
                for (value in cacheList) {
                    if (areaId == value.getAreaId()) {
                        // Only the first cached entry with this id is dropped, for the same
                        // iteration reason as above.
                        cacheList.remove(value)
                        break
                    }
                }
                val listStr = Gson().toJson(cacheList)
                CacheUtil.updateSharedPreferences("address_weather", listStr)
            }
        }
        if (isWhxmweather()) {
            ToastUtil.showShort("删除成功")
        }
        getAddressList()

    }

    /**
     * Sends the whole requestPlace list with empty handleData, so the server takes the list order
     * and flags as they stand; on success the same list becomes the saved one.
     */
    fun editPlaceByNet() {
        val dataList = gson.toJson(requestPlace)

        launch({
            val params: HashMap<String, String> = HashMap()
            params["dataList"] = dataList
            params["handleType"] = "3"
            params["handleData"] = ""

            execute { api.addAddressData(params) }
        }, {
            when (it) {
                is Result.Success -> {
                    // The exact JSON that was sent becomes the stored list, so the reload below
                    // shows the order the server accepted.
                    LocalPlaceManager.setAddressList(dataList)
                    getAddressList()
                }

                is Result.Error -> {

                }
            }
        })
    }

    /**
     * With saved cities, the merge, the requestPlace copy and the weather load all run inside one
     * coroutine. mergePlace and setCurrentPlace don't suspend, so the flags are published before
     * the first request. With no saved cities, the data is published at once and requestPlace is
     * left unchanged.
     */
    fun getAddressList() {
        val addrList = LocalPlaceManager.getAddressList()
        val locationAddress = LocalPlaceManager.getLocationPlaceId()
        LogUtil.d("zl", "list = ${Gson().toJson(addrList)}   location = ${Gson().toJson(locationAddress)}")
        if (addrList.size != 0) {
            viewModelScope.launch {
                mergePlace(addrList, locationAddress)

                setCurrentPlace(addrList)

                loopGetWeather(addrList, locationAddress)
            }
        } else {
            // The located city is marked as push only in memory; nothing is stored or sent.
            if (locationAddress.getAreaId() != 0) locationAddress.setDefaultPush(1)
            mPositionPlaceData.value = locationAddress
            mPlaceListData.value = addrList
            mergeDataSuccess.value = true

            viewModelScope.launch {
                loopGetWeather(addrList, locationAddress)
            }
        }
    }

    /**
     * Queries the repository on IO. An empty result returns a blank bean with no weather request.
     * The name comes from the stored location name, not the query row. A null lon or lat throws
     * through !!. A failed weather request returns the bean without weather.
     */
    suspend fun getPlaceById(id: Int): MyAddressBean.ItemAddressBean {
        val bean = MyAddressBean.ItemAddressBean()
        val placeList = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mRepository.queryPlaceById(id)
        }
        if (placeList.isEmpty()) return bean
        bean.setAreaId(placeList[0].id)
        bean.setAreaName(LocalPlaceManager.getLocationPlaceName())
        bean.setAreaLevel(placeList[0].level?.toInt() ?: 0)
        bean.setLon(placeList[0].lon!!)
        bean.setLat(placeList[0].lat!!)

        val result1 = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val params: HashMap<String, String> = HashMap()
            params["cityId"] = "${bean.getAreaId()}"
            params["lon"] = bean.getLon()
            params["lat"] = bean.getLat()
            execute { api.todaySkycon(params) }

        }
        when (result1) {
            is Result.Success -> {
                bean.setSkycon(WeatherStatusUtil.getWeatherStatusByNum(result1.data.skyconNum))

                bean.setMaxTemp(result1.data.maxTemperature.toInt())
                bean.setMinTemp(result1.data.minTemperature.toInt())
            }

            is Result.Error -> {

            }
        }
        return bean
    }

    /**
     * 是否只有一个城市
     */
    fun hasOnlyOneCity(): Boolean {
        val cityList = mPlaceListData.value
        // The located city is counted unless its areaId is 0; a null located value also counts,
        // since null == 0 is false. Example: list of 1 with located id 0 gives 1, true; list of 1
        // with located id 101 gives 2, false.
        var cityListSize = cityList?.size ?: 0
        cityListSize = if (mPositionPlaceData.value?.getAreaId() == 0) {
            cityListSize
        } else {
            cityListSize + 1
        }
        return cityListSize == 1
    }

    /**
     * 置顶城市是否为定位城市
     */
    fun isLocationCityPin(): Boolean {
        // A null located value never equals a non-zero pin id, so it gives false.
        return (pinCityData.value != null && pinCityData.value?.getAreaId() != 0)
                && pinCityData.value?.getAreaId() == mPositionPlaceData.value?.getAreaId()
    }

    /**
     * Builds a fresh request list in list order, keeping each item's defaultPush, and replaces
     * requestPlace wholesale.
     */
    fun setCurrentPlace(list: MutableList<MyAddressBean.ItemAddressBean>) {
        val ic = mutableListOf<MyAddressBean.RequestAddressBean>()
        for (value in list) {
            val itemBean = value
            val requestItemBean = MyAddressBean.RequestAddressBean()
            requestItemBean.setAreaId(itemBean.getAreaId())
            requestItemBean.setAreaName(itemBean.getAreaName())
            requestItemBean.setAreaLevel(itemBean.getAreaLevel())
            requestItemBean.setLat(itemBean.getLat())
            requestItemBean.setLon(itemBean.getLon())
            requestItemBean.setDefaultPush(itemBean.getDefaultPush())

            ic.add(requestItemBean)
        }
        requestPlace = ic
    }

    fun setEditStatus(editStatus: Boolean) {
        isEditData.value = editStatus
    }

    /**
     * A null bean is ignored; the saved JSON is what loopGetWeather prefers when picking the pin.
     */
    fun setPinCity(bean: MyAddressBean.ItemAddressBean?) {
        bean?.let {
            pinCityData.value = bean
            CacheUtil.updateSharedPreferences("address_pin_city", Gson().toJson(bean))
        }
    }

    fun setPositionPush() {
        val localPlace = mPositionPlaceData.value
        LogUtil.d("zl", "setPushLocation = ${Gson().toJson(localPlace)}")
        // Only a located city with a positive areaId can become the push city.
        if (localPlace != null && localPlace.getAreaId() > 0) {
            setPushPlace(localPlace)
        }
    }

    fun setPush(i: Int) {
        val list = mPlaceListData.value
        LogUtil.d("zl", "setPush = ${Gson().toJson(list)}")
        // A null list returns quietly, but an index outside the list throws
        // IndexOutOfBoundsException.
        val bean = list?.get(i) ?: return
        setPushPlace(bean)
    }

    /**
     * The area level picks which name parameter carries areaName: 1 province, 2 city, 3 area, 4
     * street. The others stay empty, and any other level sends all four empty. Example: level 2
     * named X sends chooseCityName X and three empty names. The push id is stored locally only
     * after the server accepts it, then getAddressList re-merges the flags.
     */
    fun setPushPlace(item: MyAddressBean.ItemAddressBean) {
        val selectCityId = "${item.getAreaId()}"
        val selectCityLevel = "${item.getAreaLevel()}"
        val selectLon = item.getLon()
        val selectLat = item.getLat()

        var selectProvinceName = ""
        var selectCityName = ""
        var selectAreaName = ""
        var selectStreetName = ""
        when (item.getAreaLevel()) {
            1 -> {
                selectProvinceName = item.getAreaName()
            }

            2 -> {
                selectCityName = item.getAreaName()
            }

            3 -> {
                selectAreaName = item.getAreaName()
            }

            4 -> {
                selectStreetName = item.getAreaName()
            }
        }
        launch({
            val params: HashMap<String, String> = HashMap()
            params["chooseCityId"] = selectCityId
            params["chooseCityLevel"] = selectCityLevel
            params["chooseProvinceName"] = selectProvinceName
            params["chooseCityName"] = selectCityName
            params["chooseAreaName"] = selectAreaName
            params["chooseStreetName"] = selectStreetName
            params["chooseLon"] = selectLon
            params["chooseLat"] = selectLat

            execute { api.setChooseCity(params) }
        }, {
            when (it) {
                is Result.Success -> {
                    //将该城市设为推送的城市
                    LocalPlaceManager.setPushPlace(item.getAreaId())
                    getAddressList()
                }

                is Result.Error -> {

                }
            }
        })
    }
}
