/*
 * Converts the numeric city id to a string and calls getHearWeather without execute, so the raw
 * BaseResponse and any thrown error reach the caller.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

/**
 * 获取听天气数据
 */
suspend fun getHearWeather(
    id: Int, lon: String, lat: String
): BaseResponse<ListenerWeatherBean> {
    val params = hashMapOf<String, String>();
    params["cityId"] = id.toString();
    params["lon"]= lon;
    params["lat"]= lat;
    return getApi().getHearWeather(params)
}
