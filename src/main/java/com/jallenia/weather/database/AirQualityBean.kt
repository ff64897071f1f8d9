package com.jallenia.weather.database

/** One day's AQI of a city in the local history: [date] is "yyyy-MM-dd", [time] when it was stored. */
data class AirQualityBean(
    val id: Long = 0,
    val cityName: String,
    val cityId: String,
    val airQuality: Int,
    val date: String,
    val time: Long
)
