package com.jallenia.base.data.bean

import java.io.Serializable

/**
 * Current weather details and air quality of a city (getCurrentWeatherDetail). skycon and
 * windDirection are numeric codes; the pollutant values are text.
 */
data class WeatherCurrentDetailBean(
    var updateTime: String = "",
    var temp: String = "",
    var apparenTemp: String = "",
    var skycon: Int = 0,
    var humidity: String = "",
    var visibility: String = "",
    var windSpeed: Int = 0,
    var windDirection: Int = 0,
    var ultraviolet: String = "",
    var aqi: String = "",
    var aqiEnum: Int = 0,
    var aqiSuggestDesc: String = "",
    var pm25: String = "",
    var pm10: String = "",
    var so2: String = "",
    var no2: String = "",
    var o3: String = "",
    var co: String = ""
) : Serializable
