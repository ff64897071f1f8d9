package com.jallenia.weather.util

import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.config.DateHelper
import com.nlf.calendar.Lunar
import com.nlf.calendar.util.LunarUtil
import java.util.Calendar
import java.util.Date

/** Conversions between the date table's rows (LunarDate), dates and lunar-java's Lunar. */
object LunarDataUtil {

    private val WEEK = listOf("日", "一", "二", "三", "四", "五", "六")

    /** Midnight (default time zone) of the day with this id; the first table day for an unknown id. */
    fun getDateById(id: Int): Date {
        val ymd = LunarUtil.civilFromDays(DateHelper.dayNumberOf(id) ?: LunarUtil.BASE_DAY)
        return Calendar.getInstance().apply {
            clear()
            set(ymd[0], ymd[1] - 1, ymd[2])
        }.time
    }

    /** The column of a weekday in a grid whose weeks start on Sunday: "日" 0 … "六" 6. */
    fun getWeekIndexByWeek(week: String): Int = WEEK.indexOf(week.trim().removePrefix("周")).coerceAtLeast(0)

    fun isWeekend(week: String): Boolean = week.trim().removePrefix("周").let { it == "六" || it == "日" }

    /** The table row of a lunar day. */
    fun lunarToLunarDate(lunar: Lunar): LunarDate {
        val solar = lunar.solar
        return DateHelper.queryDateByDay(solar.year.toString(), solar.month.toString(), solar.day.toString())
            .firstOrNull() ?: LunarDate()
    }

    /** A yi or ji list as display text: its items separated by spaces, without a leading "宜"/"忌" title. */
    fun getYiJiListNoTitle(yiOrJi: String): String =
        yiOrJi.split(' ', ',', '，', '、', '.', ':', '：')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .dropWhile { it == "宜" || it == "忌" }
            .joinToString(" ")
}
