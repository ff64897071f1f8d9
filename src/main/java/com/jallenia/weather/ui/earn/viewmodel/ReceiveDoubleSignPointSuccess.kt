/*
 * Applies a double sign-in reward result. The sign-in time is stored first. On success, the
 * callback runs and PointInfoHelper takes the new totals. The task-center data is then flagged
 * doubleSigned = 1 and republished.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil

fun TaskCenterViewModel.handleDoubleSignPointResult(result: Result<ReceiveGoldData>,
                                                    onSuccess: (ReceiveGoldData) -> Unit) {
    // Saved before the success check, so failed requests also update last_sign_in_time.
    MMKVUtil.save("last_sign_in_time", System.currentTimeMillis())
    if (result is Result.Success) {
        onSuccess(result.data)
        PointInfoHelper.pointInfo.apply {
            money = result.data.money
            point = result.data.point
            todayPoint += result.data.receivePoint
        }
        viewState.value?.mTaskCenterData?.also {
            it.doubleSigned = 1
            // accountType is set only when task-center data exists, after onSuccess.
            result.data.apply {
                accountType = 1
            }
            it.point = result.data.point
            it.money = result.data.money
            _viewState.value = currentState.copy(it)
        }
    }
}
