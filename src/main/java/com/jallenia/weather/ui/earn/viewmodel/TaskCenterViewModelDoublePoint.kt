/*
 * Asks for the double reward by sending the given secret under the doublePointSecret key, with the
 * call wrapped by execute into a Result.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun TaskCenterViewModel.requestDoublePoint(
    doublePointSecret: String
): Result<ReceiveGoldData> {
    val params = HashMap<String, String>()
    params["doublePointSecret"] = doublePointSecret
    return execute {
        getApi().receiveDoublePoint(params)
    }
}
