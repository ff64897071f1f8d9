package com.jallenia.base.data.bean

/** Today's weather of one city, for comparing two cities (getAreaContrast). */
data class WeatherAreaBean(
    var areaId: Int = 0,
    var areaName: String = "",
    var skyconNum: Int = 0,
    var maxTemperature: String = "",
    var minTemperature: String = "",
    var aqi: String = "",
    var aqiEnum: Int = 0,
    var humidity: String = "",
    var windDescNum: Int = 0,
    var windSpeed: Int = 0
)
