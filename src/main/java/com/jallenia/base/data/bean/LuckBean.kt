package com.jallenia.base.data.bean

/**
 * Turntable state (turntableInfo): draws left today and in this round, seconds until the next
 * round (timeSlot) and the phone fragments collected.
 */
data class LuckBean(
    var todayLeftNumber: Int = 0,
    var remainNumber: Int = 0,
    var timeSlot: Int = 0,
    var mobileFragment: Int = 0
)
