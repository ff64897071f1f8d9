/*
 * Thin suspend wrapper that returns the raw daily task reward response from api;
 * completeDayTaskRequest calls it through execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun receiveDailyTaskRequest(params: HashMap<String, String>): BaseResponse<ReceiveGoldData> {
    return api.receiveDailyTaskPoint(params)
}
