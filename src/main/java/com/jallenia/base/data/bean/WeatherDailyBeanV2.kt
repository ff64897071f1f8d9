package com.jallenia.base.data.bean

/** The days of the 15-day forecast; each day's details are loaded on demand (getDailyDetail). */
data class WeatherDailyBeanV2(
    var weatherDailyList: MutableList<ItemWeatherDailyBeanV2> = ArrayList()
) {
    /**
     * One day in detail: temperatures, wind, air quality, sun times, warnings (earlyWarningList)
     * and its hourly temperatures (futureWeatherList) with the chart bounds. isLoaded and select
     * are client state. Days are compared by identity, as the lists look them up by position.
     */
    class ItemWeatherDailyBeanV2 {
        var maxTemperature: String = ""
        var minTemperature: String = ""
        var morningSkyconNum: Int = 0
        var maxWind: Int = 0
        var minWind: Int = 0
        var windDescNum: Int = 0
        var airQuality: Int = 0
        var airQualityNum: String = ""
        var humidity: String? = null
        var pressure: String? = null
        var visibility: String? = null
        var ultraviolet: String? = null
        var sunRise: String = ""
        var sunSet: String = ""
        var futureWeatherList: List<ItemFutureWeatherV2> = ArrayList()
        var earlyWarningList: List<EarlyWarning> = ArrayList()
        var maxTop: Int = 0
        var minTop: Int = 0
        var isLoaded: Boolean = false
        var select: Boolean = false
    }

    /** A weather warning in force that day: its title ("高温黄色预警") and what it says. */
    data class EarlyWarning(
        var title: String = "",
        var desc: String = ""
    )

    /** One hour of the day's forecast. */
    data class ItemFutureWeatherV2(
        var time: String = "",
        var temperature: String = ""
    )
}
