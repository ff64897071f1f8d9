package com.jallenia.base.data.bean

/**
 * Today's weather for the spoken forecast (getHearWeather): low (f) and high (e) temperature, the
 * current and felt temperature, humidity, wind, and sunrise/sunset (astroVo).
 */
data class ListenerWeatherBean(
    var f: Int = 0,
    var e: Int = 0,
    var temp: String = "",
    var apparenTemp: String = "",
    var humidity: String = "",
    var windDirection: Int = 0,
    var windSpeed: String = "",
    var astroVo: AstroVo = AstroVo()
) {
    data class AstroVo(
        var sunrise: String = "",
        var sunset: String = ""
    )
}
