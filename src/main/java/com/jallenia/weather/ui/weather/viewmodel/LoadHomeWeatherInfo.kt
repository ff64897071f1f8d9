/*
 * Runs homeWeatherInfoResponse inside execute with a map the caller builds entirely, unlike
 * getFuture15Days, and returns a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import java.util.HashMap

suspend fun loadHomeWeatherInfo(
    params: HashMap<String, String>
): Result<WeatherHomeBean> {
    return execute { homeWeatherInfoResponse(params) }
}
