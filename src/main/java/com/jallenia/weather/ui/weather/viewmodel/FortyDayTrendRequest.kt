/*
 * Thin suspend wrapper that returns the raw forty-day trend response from api, without wrapping it
 * in a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun fortyDayTrendRequest(params: HashMap<String, String>): BaseResponse<FortyDayTrendBean> {
    return api.getFortyDayTrend(params)
}
