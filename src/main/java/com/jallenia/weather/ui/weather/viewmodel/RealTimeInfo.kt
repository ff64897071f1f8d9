/*
 * Builds a map of cityId, lon and lat, sends it to the current-weather detail call and lets
 * execute turn the response into a Result. getRealTimeInfo and fetchRealTimeInfo put the same
 * three keys and both go through requestRealTimeWeather, so for the same arguments they send the
 * same request.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

suspend fun getRealTimeInfo(cityId: String, lon: String, lat: String): Result<WeatherCurrentDetailBean>{
    return execute {
        requestRealTimeWeather(hashMapOf<String, String>().apply {
            put("cityId", cityId)
            put("lon", lon)
            put("lat", lat)
        })
    }
}

//详情
suspend fun requestRealTimeWeather(params: HashMap<String, String>) =
    getApi().getCurrentWeatherDetail(params)

//获取实时天气数据
suspend fun fetchRealTimeInfo(cityId:String, lon:String, lat:String) : Result<WeatherCurrentDetailBean> {
    val addressParams = HashMap<String, String>()
    addressParams["cityId"] = cityId
    addressParams["lon"] = lon
    addressParams["lat"] = lat
    return execute {
        requestRealTimeWeather(addressParams)
    }
}
