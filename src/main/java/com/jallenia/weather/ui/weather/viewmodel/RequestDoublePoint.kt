/*
 * Claims doubled points by sending the given doublePointSecret to the API, and returns the
 * response wrapped by execute as a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun requestDoublePoint(doublePointSecret: String): Result<ReceiveGoldData> {
    val param = HashMap<String, String>()
    param["doublePointSecret"] = doublePointSecret
    return execute { getApi().receiveDoublePoint(param) }
}
