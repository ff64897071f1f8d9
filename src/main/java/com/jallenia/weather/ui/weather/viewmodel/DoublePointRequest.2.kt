package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

suspend fun doublePointRequest(doublePointSecret: String):Result<ReceiveGoldData>  {
    // The secret is sent unchanged as the only request parameter.
    val params = hashMapOf<String, String>().apply {
        put("doublePointSecret", doublePointSecret)
    }
    return execute { receiveDoublePointRequest(params) }
}
