/*
 * Applies a successful sign-in: the reply is tagged for the sign dialog, the double-point secret
 * and sign-in time are saved with MMKVUtil, then the cached task-center data and shared
 * PointInfoHelper totals are updated and a new state is published.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.util.DialogHelper


/**
 * [doSign] 成功分支：更新签到状态、余额与本地缓存
 */
internal fun TaskCenterViewModel.handleSignSuccess(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
) {
    if (result is Result.Success) {
        // The callback runs before desType and accountType are set on the same data object.
        onSuccess(result.data)
        result.data.desType = DialogHelper.DialogDesType.SIGN.ordinal
        result.data.accountType = 1
        MMKVUtil.save("double_point_secret", result.data.doublePointSecret)
        MMKVUtil.save(
            "ordinary_sign_in_time",
            System.currentTimeMillis()
        )

        // The MMKVUtil saves above happen even when no task-center data is cached; only the
        // in-memory updates are skipped.
        viewState.value?.mTaskCenterData?.run {
            continuityDays += 1
            signed = 1
            point = result.data.point
            money = result.data.money
            todayPoint += result.data.receivePoint
            doubleSignedSecret = result.data.doublePointSecret
            PointInfoHelper.pointInfo.apply {
                money = result.data.money
                point = result.data.point
                todayPoint += result.data.receivePoint
            }
            _viewState.value = currentState.copy(mTaskCenterData = this)
        }
    }
}
