/*
 * Builds the request params from the daily task's type and sends them through
 * receiveDailyTaskRequest inside execute, returning a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

//完成日常任务
suspend fun completeDayTaskRequest(dayTask: TaskCenterData.PointDailyTask): Result<ReceiveGoldData> {
    val params = hashMapOf<String, String>().apply {
        put("dailyType", dayTask.type.toString())
    }
    return execute { receiveDailyTaskRequest(params) }
}
