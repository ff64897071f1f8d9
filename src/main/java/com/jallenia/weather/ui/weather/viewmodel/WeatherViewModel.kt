/*
 * Starts the home page's three reward requests (completing a daily task, doubling coins, doubling
 * a sign-in reward) through the base launch. Each one pairs a package-level request with its own
 * result handler, which gets the response together with the caller's onSuccess.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData

/**
 * 天气首页（城市容器）viewModel：首页要做的日常任务、翻倍领取和签到翻倍。
 * Each reward is handed to onSuccess only when the server grants it; failures are dropped.
 */
class WeatherViewModel : BaseViewModel<BaseRepository<*>>() {

    //完成日常任务
    fun completeDayTask(task: TaskCenterData.PointDailyTask, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ completeDayTaskRequest(task) }, { this.handleCompleteDayTaskResult(it, onSuccess) })
    }

    //翻倍领取金币
    fun doublePoint(secret: String, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ doublePointRequest(secret) }, { this.handleDoublePointResult(it, onSuccess) })
    }

    //签到奖励翻倍
    fun receiveDoubleSignPoint(secret: String, onSuccess: (ReceiveGoldData) -> Unit) {
        // The package-level request has the same name as this method, so it is called by its full
        // name.
        launch({ com.jallenia.weather.ui.weather.viewmodel.receiveDoubleSignPoint(secret) }, {
            handleReceiveDoubleSignPointResult(it, onSuccess)
        })
    }
}
