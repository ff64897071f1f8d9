package com.jallenia.weather.util

import com.jallenia.base.util.CacheUtil

/** The idiom game's local counters: today's correct and completed answers per user, and the total. */
object IdiomUtil {
    private const val TODAY_CORRECT = "idiom_today_correct_"
    private const val TODAY_COMPLETE = "idiom_today_complete_"
    private const val TOTAL_COMPLETE = "idiom_total_complete"

    // A day's count is stored as "yyyy-MM-dd:n", so it starts again at 0 on the next day.
    private fun getToday(key: String): Int {
        val saved = CacheUtil.getSharedPreferences(key).orEmpty()
        val today = TimeUtil.getCurDate()
        return if (saved.startsWith("$today:")) saved.substringAfter(':').toIntOrNull() ?: 0 else 0
    }

    private fun addToday(key: String) {
        CacheUtil.updateSharedPreferences(key, "${TimeUtil.getCurDate()}:${getToday(key) + 1}")
    }

    fun getTodayCorrectNum(userId: String): Int = getToday(TODAY_CORRECT + userId)

    fun addTodayCorrectNum(userId: String) = addToday(TODAY_CORRECT + userId)

    fun getTodayCompleteNum(userId: String): Int = getToday(TODAY_COMPLETE + userId)

    fun addTodayCompleteNum(userId: String) = addToday(TODAY_COMPLETE + userId)

    /** All answers ever given on this device; the server picks the next puzzle by it. */
    fun getTotalCompleteNum(): Int = CacheUtil.getSharedPreferencesInt(TOTAL_COMPLETE, 0)

    fun addTotalCompleteNum() {
        CacheUtil.updateSharedPreferencesInt(TOTAL_COMPLETE, getTotalCompleteNum() + 1)
    }
}
