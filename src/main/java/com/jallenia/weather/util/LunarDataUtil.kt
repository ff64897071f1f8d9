package com.jallenia.weather.util

import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.config.DateHelper
import com.nlf.calendar.Lunar
import java.util.Calendar
import java.util.Date

/** Helpers around the calendar's day rows ([LunarDate], one per day, ids counting days). */
object LunarDataUtil {
    // Weeks start on Sunday in the month grid.
    private val weekDays = listOf("日", "一", "二", "三", "四", "五", "六")

    /** The day of a row id; today when the id has no row. */
    fun getDateById(id: Int): Date {
        val row = DateHelper.queryDateById(id).firstOrNull() ?: return Date()
        return Calendar.getInstance().apply {
            clear()
            set(row.year?.toIntOrNull() ?: 1970, (row.month?.toIntOrNull() ?: 1) - 1, row.day?.toIntOrNull() ?: 1)
        }.time
    }

    /** The grid column of a weekday ("日"/"天" 0, "一" 1 … "六" 6; "周三", "星期三" too). */
    fun getWeekIndexByWeek(week: String): Int =
        weekDays.indexOf(week.trim().takeLast(1).replace("天", "日")).coerceAtLeast(0)

    fun isWeekend(week: String): Boolean = getWeekIndexByWeek(week).let { it == 0 || it == 6 }

    /** The row of the lunar day's solar date, or one built from the lunar day when it has none. */
    fun lunarToLunarDate(lunar: Lunar): LunarDate {
        val solar = lunar.solar
        return DateHelper.queryDateByDay(solar.year.toString(), solar.month.toString(), solar.day.toString())
            .firstOrNull() ?: LunarDate().apply {
            year = solar.year.toString()
            month = solar.month.toString()
            day = solar.day.toString()
            week = lunar.weekInChinese
            lunarMonth = lunar.monthInChinese + "月"
            lunarDay = lunar.dayInChinese
            yi = lunar.dayYi.joinToString(" ")
            ji = lunar.dayJi.joinToString(" ")
        }
    }

    /** A 宜/忌 list without its title: "宜：祭祀,出行、嫁娶" gives "祭祀 出行 嫁娶". */
    fun getYiJiListNoTitle(yiOrJi: String?): String =
        yiOrJi.orEmpty().trim().removePrefix("宜").removePrefix("忌")
            .split(Regex("[\\s,，、;；:：.。]+")).filter { it.isNotEmpty() }.joinToString(" ")
}
