package com.jallenia.base.data.bean

/** The days in a date range that suit (yi) or should avoid (ji) a matter (searchYiJi). */
data class YiJiDetailBean(
    var total: Int = 0,
    var list: List<Day> = ArrayList()
) {
    data class Day(
        var date: String = "",
        var lunarDate: String = "",
        var week: String = ""
    )
}
