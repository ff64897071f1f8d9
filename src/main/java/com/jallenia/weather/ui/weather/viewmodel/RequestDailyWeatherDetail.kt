/*
 * Builds city and coordinate parameters and fetches one day's weather detail, returned as a Result
 * via execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun requestDailyWeatherDetail(
    cityId: String,
    lon: String,
    lat: String,
    index: Int
): Result<WeatherDailyBeanV2.ItemWeatherDailyBeanV2> {
    val param = HashMap<String, String>()
    param["cityId"] = cityId
    param["lon"] = lon
    param["lat"] = lat
    // The index is zero-based but daily counts from one, so an index of 0 sends "1".
    param["daily"] = (index + 1).toString()
    return execute { getApi().getDailyDetail(param) }
}
