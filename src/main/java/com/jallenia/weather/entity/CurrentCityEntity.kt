package com.jallenia.weather.entity

import com.jallenia.base.data.bean.TaskCenterData

/** The city the home page shows, handed to the other tabs; [pointDailyTask] is a task to do there. */
data class CurrentCityEntity(
    val cityName: String,
    val cityCode: Int,
    val lon: String,
    val lat: String,
    val pointDailyTask: TaskCenterData.PointDailyTask? = null
) {
    val city: String
        get() = cityName
}
