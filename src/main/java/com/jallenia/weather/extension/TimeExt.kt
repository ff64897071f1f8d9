/*
 * Formats epoch milliseconds as text in the device time zone and names their weekday.
 */
package com.jallenia.weather.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Builds a new SimpleDateFormat on each call, so it can be used from any thread.
 */
fun Long.format(pattern: String = "yyyy-MM-dd HH:mm"): String =
    SimpleDateFormat(pattern, Locale.CHINA).format(this)

/** 周一 … 周日 for the day of [timeMillis]. */
fun toWeek(timeMillis: Long): String {
    val calendar = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one indexes the array:
    // Wednesday is 4, giving 周三.
    return arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[calendar.get(Calendar.DAY_OF_WEEK) - 1]
}
