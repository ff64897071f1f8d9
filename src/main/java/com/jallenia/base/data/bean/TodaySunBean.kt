package com.jallenia.base.data.bean

import java.io.Serializable

/** Today's sunrise and sunset ("HH:mm") of a city (getTodaySunData). */
data class TodaySunBean(
    var sunrise: String = "",
    var sunset: String = ""
) : Serializable
