/*
 * There are two overloads: the map form returns the raw receiveDoublePoint response, and the
 * string form builds a one-key doublePointSecret map and returns a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

suspend fun doublePointRequest(param: HashMap<String, String>): BaseResponse<ReceiveGoldData> = api.receiveDoublePoint(param)

suspend fun doublePointRequest(doublePointSecret: String):Result<ReceiveGoldData>  {
    val params = hashMapOf<String, String>().apply {
        put("doublePointSecret", doublePointSecret)
    }
    // The string form sends its map to receiveDoublePointRequest inside execute.
    return execute { receiveDoublePointRequest(params) }
}
