/*
 * Wraps a single AmapManager in a lazily created, process-wide instance. initLocation prepares the
 * client and registers a listener, and startLocation then requests fixes. Each answer is converted
 * into exactly one success or failure callback, with null strings turned into empty ones.
 */
package com.jallenia.weather.util

import android.content.Context
import com.amap.api.location.AMapLocation
import com.jallenia.weather.manager.AmapManager

/** One location fix through the AMap client, handed to a [LocationCallback]. */
class LocationUtil2 private constructor() {

    interface LocationCallback {
        /**
         * All strings arrive non-null, empty where AMap had no value.
         */
        fun onLocationSuccess(
            latitude: Double,
            longitude: Double,
            address: String,
            poiName: String,
            cityCode: String,
            cityName: String
        )

        /**
         * code is −1 when AMap delivered no location object at all.
         */
        fun onLocationFailure(code: Int, errorInfo: String)
    }

    private val amapManager = AmapManager()

    /** `once`: stop after the first answer instead of following the user. */
    fun initLocation(context: Context, callback: LocationCallback, once: Boolean) {
        amapManager.initAMapLocation(context.applicationContext)
        amapManager.setLocationListener { location ->
            if (once) amapManager.stopLocation()
            if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                callback.onLocationSuccess(
                    location.latitude, location.longitude, location.address.orEmpty(),
                    location.poiName.orEmpty(), location.cityCode.orEmpty(), location.city.orEmpty()
                )
            } else {
                callback.onLocationFailure(location?.errorCode ?: -1, location?.errorInfo.orEmpty())
            }
        }
    }

    fun startLocation() = amapManager.startLocation()

    companion object {
        // The instance is created on the first getInstance call; Kotlin's lazy is synchronized by
        // default, so concurrent first calls share one instance.
        private val shared by lazy { LocationUtil2() }

        @JvmStatic
        fun getInstance(): LocationUtil2 = shared
    }
}
