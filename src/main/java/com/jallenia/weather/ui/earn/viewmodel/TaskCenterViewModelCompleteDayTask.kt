/*
 * Applies a successful day-task completion: the caller's callback runs first, then the task's
 * count, the cached task-center balances and the shared PointInfoHelper totals take the returned
 * values, and a new state copy is published.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result

/**
 * [completeDayTask] 完成回调：刷新列表与金币缓存
 */
internal fun TaskCenterViewModel.handleCompleteDayTask(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit,
    task: TaskCenterData.PointDailyTask
) {
    if (result is Result.Success) {
        onSuccess(result.data)
        // With no cached task-center data, the callback has already run but no count, balance or
        // shared total changes.
        val cache = _viewState.value?.mTaskCenterData ?: return
        // 类型 3 的任务不累计完成次数
        if (task.type != 3) {
            task.completeNumber += 1
        }
        cache.point = result.data.point
        cache.money = result.data.money
        PointInfoHelper.pointInfo.apply {
            money = result.data.money
            point = result.data.point
            todayPoint += result.data.receivePoint
        }
        _viewState.value = currentState.copy(mTaskCenterData = cache)
    }
}
