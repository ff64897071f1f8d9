/*
 * Fetches the address list by running homeWeatherRequest with the given params through execute,
 * which returns a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

import java.util.HashMap

/**
 * 地址列表
 * */
suspend fun addressListRequest(params: HashMap<String, String>): Result<WeatherHomeBean> {
    return execute { homeWeatherRequest(params) }
}
