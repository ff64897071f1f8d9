/*
 * Function form of Long.format, for callers that pass the time as an argument.
 */
package com.jallenia.weather.extension

fun format(timeMillis: Long, pattern: String): String = timeMillis.format(pattern)
