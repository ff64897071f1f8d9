package com.jallenia.base.data.bean

/** The 40-day forecast (getFortyWeather): per day, the day (a) and night (b) weather and the temperature (c). */
data class FortyWeatherBean(
    var list: List<Item> = ArrayList()
) {
    data class Item(
        var date: String = "",
        var a: String = "",
        var b: String = "",
        var c: Int = 0
    )
}
