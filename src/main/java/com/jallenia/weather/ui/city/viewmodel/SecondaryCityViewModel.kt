/*
 * Drives a city picker. It loads the child places of a chosen parent from CityRepository, marks
 * the ones already present in requestPlace, and publishes them through mPlaceData. Picking a place
 * either reports a duplicate with mAddSuccess set to false, or moves on. A list pick is handed to
 * mSinglePlaceData; a search pick is appended to requestPlace and sent to the server.
 * setCurrentPlace must run before loading, because the marks are computed from requestPlace at
 * load time.
 */
package com.jallenia.weather.ui.city.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean
import com.jallenia.base.data.bean.MyAddressBean.RequestAddressBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.extension.isWeather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.CityRepository
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class SecondaryCityViewModel : BaseViewModel<CityRepository>() {

    /**
     * Replaced wholesale by setCurrentPlace and grown by one bean per search pick; each add sends
     * the whole list as dataList.
     */
    var requestPlace: MutableList<RequestAddressBean> = ArrayList() //当前已经添加的所有地区

    val mPlaceData = MutableLiveData<List<Place>>() //保存某个区域下所有城市
    /**
     * getAllPlace sets this before querying, so mergePlace sees the parent of the list being
     * loaded.
     */
    var parentPlace = Place() //保存选中的父级

    //保存是否请求添加成功
    val mAddSuccess = MutableLiveData<Boolean>()

    //是否显示加载框
    val mShowLoading = MutableLiveData<Boolean>()

    val mSinglePlaceData = MutableLiveData<Place>() //保存已添加的单个城市

    private val gson by lazy { Gson() }

    /**
     * Set inside the launched block and cleared in both the success and error callbacks.
     */
    private var netLock = false //防止重复添加

    private fun mergePlace(list: MutableList<Place>): List<Place> {
        // A parent is prepended only if its level is not "1" and its name is in MUNICIPALITY_ARR.
        if (parentPlace.level != "1" && Constants.MUNICIPALITY_ARR.contains(parentPlace.name)) {
            list.add(0, parentPlace) //比如北京市下可能只有几个区了，没有北京市，所以默认加一个北京市
        }
        val places: MutableList<Place> = ArrayList()
        // Places are mutated, not copied: with loaded ids [a, b] and a requestPlace areaId of b,
        // only b gets isSelect true.
        for (place in list) {
            for (valuePlace in requestPlace) {
                if (place.id == valuePlace.areaId) {
                    place.isSelect = true
                }
            }
            places.add(place)
        }
        return places
    }

    //添加地区
    fun addPlaceByNet(place: RequestAddressBean) {
        mShowLoading.value = true //显示加载框
        val sendBean: MutableList<RequestAddressBean> = ArrayList() //用来保存要发送的json
        sendBean.add(place)
        // A call made while the lock is held returns without sending, and the loading flag set
        // above stays true until the request in flight ends.
        if (netLock) {
            // Undoes the append made by selectSearchPlace, so requestPlace never holds a bean that
            // was not sent.
            requestPlace.remove(place)
            return
        }
        launch({
            netLock = true
            // Serialized after selectSearchPlace has appended the new bean, so dataList already
            // includes the item also sent as handleData.
            val all = gson.toJson(requestPlace) //已有的所有的信息
            val single = gson.toJson(sendBean) //要添加的信息
            execute {
                val dataBody: HashMap<String, String> = HashMap()
                dataBody["dataList"] = all
                dataBody["handleType"] = "1"
                dataBody["handleData"] = single
                getApi().addAddressData(dataBody)
            }
        }, success = {
            if(it is Result.Success) {
                LocalPlaceManager.setSelectPlace(place.areaId)
                LocalPlaceManager.addAddress(place)
                mAddSuccess.value = true
                if (isWeather()) {
                    EventBus.getDefault().post(UpdateCityDataEvent())
                }
            } else {
                // A non-Success result rolls back the append, just as the error block does.
                requestPlace.remove(place)
            }
            mShowLoading.value = false
            netLock = false
        }, errorblock = {
            requestPlace.remove(place)
            mShowLoading.value = false
            netLock = false
        })
    }

    //查询某个地区下的所有城市
    fun findPlaceByParent(id: String) {
        launch({
            mRepository.queryPlaceByParentId(id)
        }, success = {
            mPlaceData.value = mergePlace(it)
        })
    }

    fun getAllPlace(place: Place) {
        parentPlace = place
        findPlaceByParent(place.id.toString())
    }

    //选择城市
    fun selectCityPlace(index: Int) {
        mPlaceData.value?.let {
            // The index must lie within the current list, or this throws; if no list is loaded
            // yet, nothing happens.
            val place = it[index]
            if (place.isSelect) {
                mAddSuccess.value = false //重复添加
                return
            }
            mSinglePlaceData.value = place
        }
    }

    //选择搜索出来的地区
    fun selectSearchPlace(position: Int) {
        // If no list is loaded yet, place is null and the call does nothing.
        val place = mPlaceData.value?.get(position)
        if (place != null) {
            if (place.isSelect) {
                mAddSuccess.value = false
                return
            }
            val requestAddressBean = RequestAddressBean()
            requestAddressBean.apply {
                areaId = place.id
                areaName = place.name
                // A null level becomes 0; a non-numeric level string makes toInt throw.
                areaLevel = place.level?.toInt() ?: 0
                lat = place.lat
                lon = place.lon
                defaultPush = 0

            }
            requestPlace.add(requestAddressBean)
            addPlaceByNet(requestAddressBean)
        }
    }

    //设置所有已经拥有的地区，用于搜索过后保存已添加的地区进行对比
    fun setCurrentPlace(places: List<ItemAddressBean>) {
        val list: MutableList<RequestAddressBean> = ArrayList()
        for (place in places) {
            val requestAddressBean = RequestAddressBean()
            requestAddressBean.apply {
                areaId = place.areaId
                areaName = place.areaName
                areaLevel = place.areaLevel
                lat = place.lat
                lon = place.lon
                defaultPush = place.defaultPush
            }
            list.add(requestAddressBean)
        }
        // Replaces, rather than merges with, any beans appended since the last call.
        requestPlace = list
    }
}
