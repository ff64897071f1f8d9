/*
 * Puts the single doublePointSecret into a parameter map and runs the double sign-point request
 * inside execute, which returns the outcome as a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

suspend fun receiveDoubleSignPoint(doublePointSecret: String): Result<ReceiveGoldData>{
    return execute {
        fetchReceiveDoubleSignPoint(
            params = hashMapOf<String, String>().apply {
                put("doublePointSecret", doublePointSecret)
            }
        )
    }
}
