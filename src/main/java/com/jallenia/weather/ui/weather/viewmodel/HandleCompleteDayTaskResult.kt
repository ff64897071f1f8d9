/*
 * On a successful daily task completion, calls onSuccess, posts GetPointSuccessEvent, then updates
 * shared point and task state; an Error result changes nothing.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent

import org.greenrobot.eventbus.EventBus

fun WeatherViewModel.handleCompleteDayTaskResult(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit,
) {
    when (result) {
        is Result.Success -> {
            onSuccess(result.data)
            EventBus.getDefault().post(GetPointSuccessEvent())
            val data = result.data
            // money and point take the server values, but todayPoint accumulates: 30 plus a
            // receivePoint of 10 gives 40.
            PointInfoHelper.pointInfo.money = data.money
            PointInfoHelper.pointInfo.point = data.point
            PointInfoHelper.pointInfo.todayPoint += data.receivePoint
            val taskData = TaskCenterDataHelper.taskCenterData?.pointDailyTaskList
            // A null task center or null list gives max 0, so no task is touched.
            val max = taskData?.size ?: 0
            var position = 0
            while (position < max) {
                val dailyTask = taskData?.get(position) ?: return
                // Every type 5 task in the list gains one completion, whichever task was
                // completed.
                if (dailyTask.type == 5) {
                    dailyTask.completeNumber += 1
                }
                position++
            }
            taskData?.let { TaskCenterDataHelper.taskCenterData?.pointDailyTaskList = it }
        }

        is Result.Error -> {
        }
    }
}
