package com.jallenia.base.util

import com.nlf.calendar.Lunar
import java.util.Date

/**
 * A day's Chinese calendar texts, read once from lunar-java: lunar month and day ("正", "初一"),
 * the ganzhi of year, month and day, the year's zodiac and the weekday ("一" … "日").
 */
data class LunarCalendar(
    val lunarMonth: String,
    val lunarDay: String,
    val yearGan: String,
    val yearZhi: String,
    val monthGan: String,
    val monthZhi: String,
    val dayGan: String,
    val dayZhi: String,
    val zodiac: String,
    val weekDay: String
) {
    companion object {
        @JvmStatic
        fun of(date: Date): LunarCalendar {
            val lunar = Lunar.fromDate(date)
            return LunarCalendar(
                lunarMonth = lunar.monthInChinese,
                lunarDay = lunar.dayInChinese,
                yearGan = lunar.yearGan,
                yearZhi = lunar.yearZhi,
                monthGan = lunar.monthGan,
                monthZhi = lunar.monthZhi,
                dayGan = lunar.dayGan,
                dayZhi = lunar.dayZhi,
                zodiac = lunar.yearShengXiao,
                weekDay = lunar.weekInChinese
            )
        }
    }
}
