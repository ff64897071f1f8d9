/*
 * Stores the sign-in time for every result, then on success passes the data to the caller and
 * updates the shared point info.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil

fun handleReceiveDoubleSignPointResult(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
) {
    //设置每日签到
    MMKVUtil.save("last_sign_in_time", System.currentTimeMillis())
    if (result is Result.Success) {
        onSuccess(result.data)
        PointInfoHelper.getPointInfo().apply {
            money = result.data.money
            point = result.data.point
            // Added, not replaced: 10 plus 5 received gives 15.
            todayPoint += result.data.receivePoint
        }
    }
}
