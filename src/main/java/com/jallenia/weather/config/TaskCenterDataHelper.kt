package com.jallenia.weather.config

import com.jallenia.base.data.bean.TaskCenterData

/** Holds the task centre's last data, so other screens can mark their daily task done. */
object TaskCenterDataHelper {
    @get:JvmName("taskCenterData")
    @set:JvmName("taskCenterData")
    var taskCenterData: TaskCenterData? = null

    fun getTaskCenterData(): TaskCenterData? = taskCenterData

    fun setTaskCenterData(data: TaskCenterData) {
        taskCenterData = data
    }
}
