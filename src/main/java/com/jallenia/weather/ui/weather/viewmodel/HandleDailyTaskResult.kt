/*
 * Applies a successful daily task reward: runs the caller's callback, posts GetPointSuccessEvent,
 * updates the shared PointInfoHelper totals and raises progress in the cached task center data, in
 * that order. An error result returns before any of this, so the callback sees point values from
 * before the update.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList

internal suspend fun handleDailyTaskResult(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
) {
    if (result !is Result.Success) return

    onSuccess(result.data)

    EventBus.getDefault().post(GetPointSuccessEvent())

    result.data.let { data ->
        PointInfoHelper.pointInfo.money = data.money
        PointInfoHelper.pointInfo.point = data.point
        // money and point are replaced with server values, but todayPoint accumulates; for example
        // 30 plus a receivePoint of 10 gives 40.
        PointInfoHelper.pointInfo.todayPoint =
            PointInfoHelper.pointInfo.todayPoint + data.receivePoint
    }

    val taskCenterData: TaskCenterData? = TaskCenterDataHelper.getTaskCenterData()
    val pointDailyTaskList: ArrayList<TaskCenterData.PointDailyTask>? =
        taskCenterData?.pointDailyTaskList
    pointDailyTaskList?.let { taskList ->
        for (ii in 0 until taskList.size) {
            // Only tasks whose type is 5 count up by one; all others stay unchanged.
            if (taskList[ii].type == 5) {
                taskList[ii].completeNumber += 1
            }
        }
        // The list is written back only if cached task center data is still present.
        TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList = taskList
    }
}
