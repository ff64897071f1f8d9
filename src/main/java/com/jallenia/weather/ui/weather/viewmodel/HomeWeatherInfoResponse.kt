/*
 * Passes the caller's map to getHomeWeatherInfo and returns the unwrapped BaseResponse, which
 * loadHomeWeatherInfo wraps with execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi
import java.util.HashMap

suspend fun homeWeatherInfoResponse(
    params: HashMap<String, String>
): BaseResponse<WeatherHomeBean> =
    getApi().getHomeWeatherInfo(params)
