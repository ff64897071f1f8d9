/*
 * Fetches today's current weather detail: the raw API call takes caller-built params, and the
 * CoroutineScope extension passes it through execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import kotlinx.coroutines.CoroutineScope

//今日详情
suspend fun requestHomeWeatherDetail(params:HashMap<String,String>) = getApi().getCurrentWeatherDetail(params)

suspend fun CoroutineScope.loadHomeWeatherDetail(params:HashMap<String,String>)
        = execute { requestHomeWeatherDetail(params) }
