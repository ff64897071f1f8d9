/*
 * Sends the caller's map to getHomeWeatherInfo, the same call homeWeatherInfoResponse makes, and
 * returns the unwrapped BaseResponse for getFuture15Days.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi
import java.util.HashMap

suspend fun future15DaysResponse(
    params: HashMap<String, String>
): BaseResponse<WeatherHomeBean> =
    getApi().getHomeWeatherInfo(params)
