/*
 * Builds the same cityId, lon and lat map as getHearWeather and calls getHomeWeatherInfo without
 * execute, returning the unwrapped BaseResponse.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

suspend fun getHomeWeatherInfo(
    id: Int, lon: String, lat: String
): BaseResponse<WeatherHomeBean> {
    val params = hashMapOf<String, String>();
    params["cityId"] = id.toString();
    params["lon"]= lon;
    params["lat"]= lat;
    return getApi().getHomeWeatherInfo(params)
}
