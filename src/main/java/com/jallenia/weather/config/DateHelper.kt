package com.jallenia.weather.config

import com.jallenia.base.data.model.LunarDate
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.nlf.calendar.util.LunarUtil
import java.util.Date

/**
 * The calendar's date table, computed from lunar-java instead of read from a database: one row per
 * day from 1900-01-31 (id 1, the first day lunar-java knows) to 2100-12-31, ids counting the days.
 * Year, month and day are stored as text ("2025", "03", "07"), the weekday as "日" … "六", the lunar
 * month and day as "正月", "初一", and yi/ji as space-separated lists.
 */
object DateHelper {

    private val FIRST_DAY = LunarUtil.BASE_DAY
    private val LAST_DAY = LunarUtil.daysFromCivil(2100, 12, 31)

    /** The id of a day number (days from 1970-01-01); ids are consecutive. */
    private fun idOf(dayNumber: Int) = dayNumber - FIRST_DAY + 1

    /** The day number of an id, or null outside the table. */
    fun dayNumberOf(id: Int): Int? = (id + FIRST_DAY - 1).takeIf { it in FIRST_DAY..LAST_DAY }

    private fun row(dayNumber: Int): LunarDate {
        val (y, m, d) = LunarUtil.civilFromDays(dayNumber).let { Triple(it[0], it[1], it[2]) }
        val lunar = Solar.fromYmd(y, m, d).lunar
        return LunarDate(
            id = idOf(dayNumber),
            year = y.toString(),
            month = String.format("%02d", m),
            day = String.format("%02d", d),
            week = lunar.weekInChinese,
            lunarMonth = lunar.monthInChinese + "月",
            lunarDay = lunar.dayInChinese,
            yi = lunar.dayYi.joinToString(" "),
            ji = lunar.dayJi.joinToString(" ")
        )
    }

    fun queryDateById(id: Int): List<LunarDate> =
        dayNumberOf(id)?.let { listOf(row(it)) } ?: emptyList()

    /** [count] consecutive days from [id] (fewer at the end of the table). */
    fun queryDateByIdNextArea(id: Int, count: Int): List<LunarDate> =
        (id until id + count).mapNotNull { dayNumberOf(it) }.map { row(it) }

    /** The day with this year, month and day (padded or not); empty if there is none. */
    fun queryDateByDay(year: String, month: String, day: String): List<LunarDate> {
        val y = year.trim().toIntOrNull() ?: return emptyList()
        val m = month.trim().toIntOrNull() ?: return emptyList()
        val d = day.trim().toIntOrNull() ?: return emptyList()
        if (m !in 1..12 || d !in 1..31) return emptyList()
        val dayNumber = LunarUtil.daysFromCivil(y, m, d)
        val back = LunarUtil.civilFromDays(dayNumber)
        if (back[0] != y || back[1] != m || back[2] != d) return emptyList()
        return dayNumberOf(idOf(dayNumber))?.let { listOf(row(it)) } ?: emptyList()
    }

    fun getLunarByDate(date: Date): Lunar = Lunar.fromDate(date)
}
