package com.jallenia.base.data.bean

import java.io.Serializable

/**
 * Home weather of one city (getHomeWeatherInfo): the current conditions, the daily and hourly
 * forecasts and the bounds of the temperature chart.
 */
data class WeatherHomeBean(
    var realtimeData: RealTimeBean = RealTimeBean(),
    var weatherDailyList: MutableList<ItemDailyBean> = ArrayList(),
    var hourlyList: MutableList<ItemHourBean> = ArrayList(),
    var maxTop: Int = 0,
    var minTop: Int = 0,
    var maxBottom: Int = 0,
    var minBottom: Int = 0
) : Serializable {

    /** Current conditions. skycon is a status code such as "CLEAR_DAY". */
    data class RealTimeBean(
        var temperature: String = "",
        var skycon: String = "",
        var skyconDescription: String? = null,
        var aqi: String = "",
        var aqiEnum: Int = 0,
        var humidity: String = "",
        var windSpeed: Int = 0,
        var windDirection: String = "",
        var alertShortTitle: String = "",
        var lifeList: MutableList<LifeInfoBean> = ArrayList()
    ) : Serializable

    /** One day of the forecast. The skycon and wind values are numeric codes. */
    data class ItemDailyBean(
        var maxTemperature: Int = 0,
        var minTemperature: Int = 0,
        var morningSkyconNum: Int = 0,
        var afternoonSkyconNum: Int = 0,
        var maxWind: Int = 0,
        var minWind: Int = 0,
        var windDescNum: Int = 0,
        var aqiEnum: Int = 0,
        var humidity: Int = 0
    ) : Serializable

    /** One hour of the forecast; time is "HH:mm" or "现在". */
    data class ItemHourBean(
        var time: String = "",
        var skycon: String = "",
        var temperature: String = ""
    ) : Serializable
}
