/*
 * Keeps the app's place state: a location-derived address, its display name, a saved address list,
 * the selected and push places, and a deleted-location flag, each under its own CacheUtil key,
 * with address beans stored as Gson JSON. Address-list edits decode the whole stored JSON array,
 * change it in memory and write the whole array back. Current weather, place and date are cached
 * in memory only. The device position comes from the most accurate last-known fix of the enabled
 * system providers or, when none exists, from AMap location through a lazily created AmapManager.
 */
package com.jallenia.weather.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.text.TextUtils
import com.amap.api.location.AMapLocationListener
import com.jallenia.base.config.AppInfo
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean
import com.jallenia.base.data.bean.MyAddressBean.RequestAddressBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.Utils
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent

object LocalPlaceManager {
    private const val POSITION_PLACE = "location_address"
    private const val POSITION_PLACE_NAME = "position_place_name"
    private const val DEL_PLACE = "del_place"
    private const val ADDRESS_LIST = "address_list"
    private const val SELECT_PLACE = "select_place"
    private const val PUSH_PLACE = "push_place"

    //  缓存城市
    var currentRealTimeWeather = WeatherHomeBean.RealTimeBean()
    var currentPlace = ItemAddressBean()
    var currentDate = LunarDate()

    /**
     * Callers never get null. When nothing is stored, or the stored string is empty, a fresh empty
     * ItemAddressBean is returned. setLocationPlaceId(null) stores an empty string, which this
     * method treats as nothing stored.
     */
    fun getLocationPlaceId(): ItemAddressBean {
        val shared = CacheUtil.getSharedPreferences(POSITION_PLACE)
        if (shared != null && shared.isNotEmpty()) {
            return Gson().fromJson(shared, ItemAddressBean::class.java)
        }
        return ItemAddressBean()
    }

    fun setLocationPlaceId(areaId: ItemAddressBean?) {
        if (areaId == null) {
            CacheUtil.updateSharedPreferences(POSITION_PLACE, "")
        } else {
            CacheUtil.updateSharedPreferences(POSITION_PLACE, Gson().toJson(areaId))
        }
    }

    fun isDelLocationPlace(): Boolean {
        return CacheUtil.getSharedPreferencesBoolean(DEL_PLACE, false)
    }

    fun setDelLocationPlace(isDel: Boolean) {
        CacheUtil.updateSharedPreferencesBoolean(DEL_PLACE, isDel)
    }

    /**
     * Built on first use, so no AmapManager exists until startAmapLocation or destroyLocation is
     * called.
     */
    private val amapManager by lazy {
        AmapManager()
    }

    fun destroyLocation() {
        amapManager.destroyLocation()
    }

    fun startAmapLocation(
        appContext: Context, locationListener: AMapLocationListener
    ) {
        // The order matters: the manager is initialised with the context, then the listener is
        // attached, and only then is location started.
        amapManager.initAMapLocation(appContext)
        amapManager.setLocationListener(locationListener)
        amapManager.startLocation()
    }

    fun getLocationPlaceName(): String {
        return CacheUtil.getSharedPreferences(POSITION_PLACE_NAME) ?: ""
    }

    fun setLocationPlaceName(name: String) {
        CacheUtil.updateSharedPreferences(POSITION_PLACE_NAME, name)
    }

    /**
     * Each call decodes a new mutable list from the stored JSON array, and an absent or empty
     * value gives an empty ArrayList. Edits to the returned list are not saved unless the caller
     * serializes it and passes the JSON to setAddressList.
     */
    fun getAddressList(): MutableList<ItemAddressBean> {
        val shared = CacheUtil.getSharedPreferences(ADDRESS_LIST)
        if (shared != null && shared.isNotEmpty()) {
            return Gson().fromJson(shared, Array<ItemAddressBean>::class.java).toMutableList()
        }
        return arrayListOf()
    }

    /**
     * Stores the given string as is. getAddressList, deleteAddress and addAddress all expect it to
     * decode as a JSON array of ItemAddressBean.
     */
    fun setAddressList(addressListStr: String) {
        CacheUtil.updateSharedPreferences(ADDRESS_LIST, addressListStr)
    }

    fun getSelectPlace(): Int {
        return CacheUtil.getSharedPreferencesInt(SELECT_PLACE)
    }

    fun setSelectPlace(place: Int) {
        CacheUtil.updateSharedPreferencesInt(SELECT_PLACE, place)
    }

    fun getPushPlace(): Int {
        return CacheUtil.getSharedPreferencesInt(PUSH_PLACE)
    }

    fun setPushPlace(areaId: Int) {
        CacheUtil.updateSharedPreferencesInt(PUSH_PLACE, areaId)
    }
    //  删除地址
    fun deleteAddress(areaId: Int) {
        // Removes only the first entry whose areaId matches, and the break stops iteration right
        // after the list is changed. For example, [101, 205, 101] with areaId 101 becomes [205,
        // 101]. With no match the list is rewritten unchanged, and with nothing stored nothing is
        // written.
        val addressListStr = CacheUtil.getSharedPreferences(ADDRESS_LIST)
        if (!TextUtils.isEmpty(addressListStr)) {
            val addressList = Gson().fromJson(addressListStr, Array<ItemAddressBean>::class.java).toMutableList()
            //  删除
            for (item in addressList) {
                if (areaId == item.areaId) {
                    addressList.remove(item)
                    break
                }
            }
            CacheUtil.updateSharedPreferences(ADDRESS_LIST, Gson().toJson(addressList))
        }
    }
    //  添加地址
    fun addAddress(bean: RequestAddressBean) {
        val addressListStr = CacheUtil.getSharedPreferences(ADDRESS_LIST)
        //  构造对象
        val itemAddressBean = ItemAddressBean().apply {
            areaId = bean.areaId
            areaLevel = bean.areaLevel
            // lat, lon and areaName are turned into strings to fit ItemAddressBean's fields.
            lat = bean.lat.toString()
            lon = bean.lon.toString()
            areaName = bean.areaName.toString()
        }
        // Appends without looking for an existing entry with the same areaId, so adding a place
        // twice stores two entries. When nothing is stored yet, a new one-element array is written
        // instead.
        if (!TextUtils.isEmpty(addressListStr)) {
            val addressList = Gson().fromJson(addressListStr, Array<ItemAddressBean>::class.java).toMutableList()
            addressList.add(itemAddressBean)
            CacheUtil.updateSharedPreferences(ADDRESS_LIST, Gson().toJson(addressList))
        } else {
            CacheUtil.updateSharedPreferences(ADDRESS_LIST, Gson().toJson(arrayListOf<ItemAddressBean>().apply {
                add(itemAddressBean)
            }))
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocation(context: Context, locationListener: AMapLocationListener): Location? {
        var location: Location? = null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 取各定位源中精度最高的最后已知位置
        val providers = locationManager.getProviders(true)
        for (provider in providers) {
            val tmp = locationManager.getLastKnownLocation(provider)
            if (tmp == null) {
                continue
            }
            if (location == null || tmp.accuracy < location.accuracy) {
                location = tmp
            }
        }
        // With no cached fix, AMap is started, its result arrives later through locationListener,
        // and this call returns null. A non-null return means AMap was not started.
        if (location == null) {
            startAmapLocation(context, locationListener)
        }
        return location
    }

    @SuppressLint("MissingPermission")
    fun startLocationWrap(context: Context, block: (longitude: String, latitude: String) -> Unit) {
        var location: Location? = null
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 取各定位源中精度最高的最后已知位置
        val providers = locationManager.getProviders(true)
        for (provider in providers) {
            val tmp = locationManager.getLastKnownLocation(provider)
            if (tmp == null) {
                continue
            }
            if (location == null || tmp.accuracy < location.accuracy) {
                location = tmp
            }
        }
        // Each branch first logs its own analytics event with the app channel. Coordinates reach
        // block as strings, longitude first.
        if (location == null) {
            MobclickAgent.onEvent(Utils.getApp(), "use_amap", AppInfo.channel)
            // The lambda serves as the AMapLocationListener, so block runs later with AMap's fix.
            // In the other branch, block runs before this method returns.
            startAmapLocation(context) {
                block.invoke("${it.longitude}", "${it.latitude}")
            }
        } else {
            MobclickAgent.onEvent(Utils.getApp(), "use_local_map", AppInfo.channel)
            block.invoke("${location.longitude}", "${location.latitude}")
        }
    }
}
