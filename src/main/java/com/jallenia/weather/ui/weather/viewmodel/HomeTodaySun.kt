/*
 * Fetches today's sunrise and sunset data: the raw API request takes caller-built params, and the
 * CoroutineScope extension runs it through execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import kotlinx.coroutines.CoroutineScope

//今日日出日落数据请求
suspend fun requestTodaySun(params:HashMap<String,String>) = getApi().getTodaySunData(params)

suspend fun CoroutineScope.loadTodaySun(params:HashMap<String,String>)
        = execute { requestTodaySun(params) }
