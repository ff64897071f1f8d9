/*
 * Applies a successful double-point claim: after the callback, the cached balances and shared
 * PointInfoHelper totals take the returned values and a new state copy is published.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.util.DialogHelper

/**
 * [doublePoint] 成功分支：签到双倍与本地余额同步
 */
internal fun TaskCenterViewModel.handleDoublePointSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit,
    dialogType: Int
) {
    if (result is Result.Success) {
        onSuccess(result.data)
        viewState.value?.mTaskCenterData?.run {
            // Only the SIGN dialog type marks the sign-in as doubled and tags the reply's
            // accountType; other types just update balances.
            if (dialogType == DialogHelper.DialogDesType.SIGN.ordinal) {
                doubleSigned = 1
                result.data.accountType = 1
            }
            point = result.data.point
            money = result.data.money
            PointInfoHelper.pointInfo.apply {
                money = result.data.money
                point = result.data.point
                todayPoint += result.data.receivePoint
            }
            _viewState.value = currentState.copy(mTaskCenterData = this)
        }
    }
}
