/*
 * Builds the cityId, lon and lat map and runs future15DaysResponse through execute, so the
 * fifteen-day data comes from getHomeWeatherInfo.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 获取未来15天天气
 */
suspend fun getFuture15Days(
    cityId: String,
    lon: String,
    lat: String
): Result<WeatherHomeBean> {
    val params = hashMapOf<String, String>();
    params["cityId"] = cityId;
    params["lon"]= lon;
    params["lat"]= lat;
    return execute { future15DaysResponse(params) }
}
