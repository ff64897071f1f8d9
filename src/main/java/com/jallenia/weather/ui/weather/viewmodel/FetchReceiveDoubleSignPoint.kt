/*
 * Passes the parameter map straight to the API's double sign-point call and returns its raw
 * response, with no Result wrapping.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

suspend fun fetchReceiveDoubleSignPoint(params: HashMap<String, String>): BaseResponse<ReceiveGoldData> =
    getApi().receiveDoubleSignPoint(
        params
    )
