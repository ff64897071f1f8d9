package com.jallenia.base.data.bean

/** A public holiday (getHoliday) and its days off or working days ("y-M-d", status). */
data class HolidayData(
    var festival: String = "",
    var list: List<Day>? = null
) {
    /** status: 1 a day off, 2 a working day. */
    data class Day(
        var date: String = "",
        var status: Int = 0
    )
}
