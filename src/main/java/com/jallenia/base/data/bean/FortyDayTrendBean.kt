package com.jallenia.base.data.bean

/** Summary of the next 40 days (getFortyDayTrend): days warming, cooling, with rain; mean temperature. */
data class FortyDayTrendBean(
    var upTempDay: Int = 0,
    var dropTempDay: Int = 0,
    var rainDay: Int = 0,
    var avgTemp: Int = 0
)
