/*
 * Thin suspend wrapper that returns the raw home weather response from api; addressListRequest
 * also calls it.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun homeWeatherRequest(params: HashMap<String, String>): BaseResponse<WeatherHomeBean> {
    return api.getHomeWeatherInfo(params)
}
