/*
 * Requests the reward for a daily task, sending the task's type as dailyType, and returns the API
 * response wrapped by execute as a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun fetchDailyTaskReward(dayTask: TaskCenterData.PointDailyTask): Result<ReceiveGoldData> {
    val params = HashMap<String, String>()
    params["dailyType"] = dayTask.type.toString()
    return execute {
        getApi().receiveDailyTaskPoint(params)
    }
}
