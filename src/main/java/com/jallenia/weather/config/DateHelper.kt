package com.jallenia.weather.config

import com.jallenia.base.data.model.LunarDate
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Date

/**
 * The calendar's date table: one row per day from 1900-01-31 (id 1) to 2100-12-31, ids counting
 * days, so neighbouring days have neighbouring ids. Each row carries the solar date ("yyyy",
 * "MM", "dd"), the weekday ("日" … "六"), the lunar month and day ("正月", "初一") and the day's
 * yi/ji, all worked out with lunar-java.
 */
object DateHelper {

    private const val FIRST_YEAR = 1900
    private const val LAST_YEAR = 2100
    private val firstDay = dayNumber(FIRST_YEAR, 1, 31)
    private val lastId = dayNumber(LAST_YEAR, 12, 31) - firstDay + 1

    fun queryDateById(id: Int): List<LunarDate> = listOfNotNull(row(id))

    /** [count] rows from [id] on, fewer at the end of the table. */
    fun queryDateByIdNextArea(id: Int, count: Int): List<LunarDate> =
        (id until id + count).mapNotNull { row(it) }

    /** The row of a day; month and day may be given as "3" or "03". */
    fun queryDateByDay(year: String, month: String, day: String): List<LunarDate> {
        val y = year.trim().toIntOrNull() ?: return emptyList()
        val m = month.trim().toIntOrNull() ?: return emptyList()
        val d = day.trim().toIntOrNull() ?: return emptyList()
        if (m !in 1..12 || d !in 1..31) return emptyList()
        val number = dayNumber(y, m, d)
        // 2 月 30 日 and the like are not days.
        val (cy, cm, cd) = civil(number)
        if (cy != y || cm != m || cd != d) return emptyList()
        return queryDateById(number - firstDay + 1)
    }

    fun getLunarByDate(date: Date): Lunar = Lunar.fromDate(date)

    private fun row(id: Int): LunarDate? {
        if (id < 1 || id > lastId) return null
        val (y, m, d) = civil(firstDay + id - 1)
        val solar = Solar.fromYmd(y, m, d)
        val lunar = solar.lunar
        return LunarDate(
            id = id,
            year = "%04d".format(y),
            month = "%02d".format(m),
            day = "%02d".format(d),
            week = lunar.weekInChinese,
            lunarMonth = lunar.monthInChinese + "月",
            lunarDay = lunar.dayInChinese,
            yi = lunar.dayYi.joinToString(" "),
            ji = lunar.dayJi.joinToString(" ")
        )
    }

    /** Days since 1970-01-01 of a Gregorian date. */
    private fun dayNumber(year: Int, month: Int, day: Int): Int {
        val y = if (month <= 2) year - 1 else year
        val era = y.floorDiv(400)
        val yoe = y - era * 400
        val doy = (153 * ((month + 9) % 12) + 2) / 5 + day - 1
        val doe = yoe * 365 + yoe / 4 - yoe / 100 + doy
        return era * 146097 + doe - 719468
    }

    private fun civil(dayNumber: Int): Triple<Int, Int, Int> {
        val z = dayNumber + 719468
        val era = z.floorDiv(146097)
        val doe = z - era * 146097
        val yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365
        val doy = doe - (365 * yoe + yoe / 4 - yoe / 100)
        val mp = (5 * doy + 2) / 153
        val d = doy - (153 * mp + 2) / 5 + 1
        val m = if (mp < 10) mp + 3 else mp - 9
        return Triple(yoe + era * 400 + if (m <= 2) 1 else 0, m, d)
    }
}
