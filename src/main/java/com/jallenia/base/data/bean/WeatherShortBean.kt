package com.jallenia.base.data.bean

/** Today's weather code and temperature range of a city (todaySkycon). */
data class WeatherShortBean(
    var skyconNum: Int = 0,
    var maxTemperature: String = "",
    var minTemperature: String = ""
)
