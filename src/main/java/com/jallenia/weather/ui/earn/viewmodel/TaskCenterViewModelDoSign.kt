/*
 * Sends a sign-in request with an empty parameter map through execute and returns the Result it
 * produces.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun TaskCenterViewModel.requestSign(): Result<ReceiveGoldData> {
    return execute {
        val params = HashMap<String, String>()
        getApi().doSign(params)
    }
}
