package com.jallenia.weather.ui.tool.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.MMKVUtil

/**
 * The mood diary: at most one entry per day, kept on the device (MMKV, as a JSON list under
 * [KEY_MOOD_DIARY]). getMoodList loads one month ("yyyy-MM") into moodListLiveData.
 */
class MoodDiaryViewModel : BaseViewModel<BaseRepository<*>>() {

    private val _moodListLiveData = MutableLiveData<List<MonthlyMood>>()
    val moodListLiveData: LiveData<List<MonthlyMood>> = _moodListLiveData

    private fun readAll(): MutableList<MonthlyMood> = try {
        val json = MMKVUtil.get(KEY_MOOD_DIARY, "[]").toString()
        Gson().fromJson(json, Array<MonthlyMood>::class.java)?.toMutableList() ?: ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }

    private fun writeAll(list: List<MonthlyMood>) {
        MMKVUtil.save(KEY_MOOD_DIARY, Gson().toJson(list.sortedBy { it.date }))
    }

    fun getMoodList(yearMonth: String) {
        _moodListLiveData.value = readAll().filter { it.date.startsWith(yearMonth) }
    }

    /** The entry of a day ("yyyy-MM-dd"), or null. */
    fun findMoodBean(yearMonthDay: String): MonthlyMood? = readAll().firstOrNull { it.date == yearMonthDay }

    /** Saves the entry, replacing one already kept for its day. */
    fun saveMemorial(mood: MonthlyMood) {
        writeAll(readAll().filter { it.date != mood.date } + mood)
    }

    fun deleteMemorial(mood: MonthlyMood) {
        writeAll(readAll().filter { it.date != mood.date })
    }

    companion object {
        const val KEY_MOOD_DIARY = "mood_diary"
    }
}
