package com.jallenia.weather.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtil {

    private fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(date)

    private fun dayFromToday(offset: Int): Date =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }.time

    /** Today as "yyyyMMdd", the key of the once-a-day refreshes. */
    fun getCurrDayString(): String = format("yyyyMMdd", Date())

    // Kotlin callers read it both as a call and as a property.
    val currDayString: String
        @JvmName("currDayString") get() = getCurrDayString()

    /** Today as "yyyy-MM-dd", stored with the daily counters. */
    fun getCurDate(): String = format("yyyy-MM-dd", Date())

    val curDate: String
        @JvmName("curDate") get() = getCurDate()

    /** The date `offset` days from today, e.g. "03/15". */
    fun getDelayDay(offset: Int): String = format("MM/dd", dayFromToday(offset))

    /** "昨天", "今天", "明天" for -1, 0, 1, otherwise the weekday such as "周三". */
    fun getDelayWeek(offset: Int): String = when (offset) {
        -1 -> "昨天"
        0 -> "今天"
        1 -> "明天"
        else -> format("EEE", dayFromToday(offset)).replace("星期", "周")
    }

    /** Epoch millis as "yyyy-MM-dd". */
    fun timeToStringDate(timeMillis: Long): String = format("yyyy-MM-dd", Date(timeMillis))

    /** The year of epoch millis. */
    fun timeToYyyyDate(timeMillis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = timeMillis }.get(Calendar.YEAR)

    /** Hourly labels for the next 24 hours, starting with the current hour: "14:00", "15:00", … */
    fun getFutureTimeStrings(): List<String> {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return (0 until 24).map { String.format(Locale.CHINA, "%02d:00", (hour + it) % 24) }
    }

    /** Hourly labels of a whole day: "00:00" … "23:00". */
    fun getTimeStrings(): Array<String> =
        Array(24) { String.format(Locale.CHINA, "%02d:00", it) }
}
