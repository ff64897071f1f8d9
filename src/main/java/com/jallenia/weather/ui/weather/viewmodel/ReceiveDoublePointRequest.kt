/*
 * Thin suspend wrapper that returns the raw double point response from api, passing param on
 * unchanged.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun receiveDoublePointRequest(param: HashMap<String, String>): BaseResponse<ReceiveGoldData> {
    return api.receiveDoublePoint(param)
}
