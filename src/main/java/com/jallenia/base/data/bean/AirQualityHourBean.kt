package com.jallenia.base.data.bean

/** Hourly air quality of a city (getAirQualityHour) and the bounds of its chart. */
data class AirQualityHourBean(
    var list: MutableList<ListBean> = ArrayList(),
    var maxTop: Int = 0,
    var minTop: Int = 0
) {
    data class ListBean(
        var time: String = "",
        var aqi: String = "",
        var aqiEnum: Int = 0,
        var temperature: String = ""
    )
}
