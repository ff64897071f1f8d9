package com.jallenia.base.data.bean

/** An event that happened on this day in an earlier year (todayInHistory). */
data class TodayInHistoryBean(
    var year: String = "",
    var title: String = ""
)
