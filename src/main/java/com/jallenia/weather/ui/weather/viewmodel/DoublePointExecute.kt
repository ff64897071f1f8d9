/*
 * Puts the secret under the doublePointSecret key and passes the map to the map overload of
 * doublePointRequest inside execute, returning the wrapped Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

suspend fun doublePointExecute(doublePointSecret: String): Result<ReceiveGoldData> {
    val param = HashMap<String, String>()
    param["doublePointSecret"] = doublePointSecret
    return execute {
        doublePointRequest(param)
    }
}
