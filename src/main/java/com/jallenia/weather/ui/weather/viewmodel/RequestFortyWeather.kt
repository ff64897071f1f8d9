/*
 * Forwards the parameters to the forty-day weather API and returns its raw BaseResponse, without
 * execute's Result wrapping.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.FortyWeatherBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun requestFortyWeather(params: HashMap<String, String>): BaseResponse<FortyWeatherBean> {
    return getApi().getFortyWeather(params)
}
