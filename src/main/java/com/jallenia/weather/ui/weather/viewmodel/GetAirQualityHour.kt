/*
 * Builds the cityId, lon and lat map for an air-quality request, then runs airQualityHourResponse
 * through execute, so the caller gets a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 获取空气质量
 */
suspend fun getAirQualityHour(
    cityId: String,
    lon: String,
    lat: String
): Result<AirQualityHourBean> {
    val params = hashMapOf<String, String>();
    params["cityId"] = cityId;
    params["lon"]= lon;
    params["lat"]= lat;
    // The request is made inside the lambda that execute runs.
    return execute { airQualityHourResponse(params) }
}
