package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * All three values are sent as strings in one request map under these keys.
 */
suspend fun getRealTimeInfo(cityId: String, lon: String, lat: String): Result<WeatherCurrentDetailBean>{
    return execute {
        fetchRealTimeInfo(hashMapOf<String, String>().apply {
            put("cityId", cityId)
            put("lon", lon)
            put("lat", lat)
        })
    }
}
