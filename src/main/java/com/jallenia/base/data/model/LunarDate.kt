package com.jallenia.base.data.model

/**
 * A calendar day from the date database: the solar date (year, month, day as stored text), the
 * weekday ("一"…"日"), the lunar month and day, and the day's yi/ji. workStatus is 1 for a
 * holiday, 2 for a working weekend day. weekend, select, currentDay and isCurrentMonth are set by
 * the calendar screens.
 */
data class LunarDate(
    var id: Int = 0,
    var year: String? = null,
    var month: String? = null,
    var day: String? = null,
    var week: String = "",
    var lunarMonth: String = "",
    var lunarDay: String = "",
    var yi: String = "",
    var ji: String = "",
    var workStatus: Int = 0,
    var weekend: Boolean = false,
    var select: Boolean = false,
    var currentDay: Boolean = false,
    var isCurrentMonth: Boolean = false
) {
    /** Same flag as select. */
    var isSelect: Boolean
        get() = select
        @JvmName("setIsSelect")
        set(value) {
            select = value
        }

    /** Same flag as currentDay. */
    var isCurrentDay: Boolean
        get() = currentDay
        @JvmName("setIsCurrentDay")
        set(value) {
            currentDay = value
        }
}
