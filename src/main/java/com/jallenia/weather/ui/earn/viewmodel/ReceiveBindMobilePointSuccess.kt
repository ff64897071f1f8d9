/*
 * Applies a bind-mobile reward result to the task-center view model. On success it runs the
 * callback first, then marks the newbie task and copies the new totals into the view state and
 * PointInfoHelper. Failure results change nothing.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.util.DialogHelper

fun TaskCenterViewModel.handleBindMobilePointResult(result: Result<ReceiveGoldData>,
                                                    onSuccess: (ReceiveGoldData) -> Unit) {
    if (result is Result.Success) {
        onSuccess(result.data)
        val mPointInfo = viewState.value?.mTaskCenterData
        mPointInfo?.let {
            for (item in it.newbieTaskList) {
                // Only the first task of type 1 is marked; break ends the scan.
                if (item.type == 1) {
                    item.complete = -1
                    break
                }
            }
            it.point = result.data.point
            it.money = result.data.money
            PointInfoHelper.pointInfo.apply {
                money = result.data.money
                point = result.data.point
                // money and point are replaced with returned totals, while todayPoint accumulates
                // receivePoint.
                todayPoint += result.data.receivePoint
            }
            _viewState.value = currentState.copy(mPointInfo)
        }
        // Set after onSuccess has run, and even when no task-center data exists.
        result.data.desType = DialogHelper.DialogDesType.LOGINPHONE.ordinal
    }
}
