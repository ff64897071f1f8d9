package com.jallenia.weather.ui.calendar.repository

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Sign
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class CalendarRepository : BaseRepository<CalendarDao>() {

    /**
     * Returns null, not an empty list, when nothing is stored under tag. A stored string that is
     * not a JSON array of LunarDate makes Gson throw.
     */
    suspend fun getCachedDateListByM(tag: String) = withContext(Dispatchers.IO) {
        val mmkv = MMKV.defaultMMKV()
        val json = mmkv.decodeString(tag)
        if (json != null) {
            val objs =
                Gson().fromJson(json, Array<LunarDate>::class.java)
            objs.toList()
        } else {
            null
        }
    }

    suspend fun CachedDateListByM(tag: String, data: List<LunarDate>) =
        withContext(Dispatchers.IO) {
            // Stored as a JSON array, the form getCachedDateListByM reads back under the same tag.
            val json = Gson().toJson(data)
            val encodeResult = MMKV.defaultMMKV().encode(tag, json)
            encodeResult
        }

    suspend fun queryDateByDay(year: String, month: String, day: String) =
        withContext(Dispatchers.IO) {
            mDao.queryDateByDay(year, month, day)
        }

    /**
     * Unlike the other queries, this does not switch to Dispatchers.IO and runs on the caller's
     * thread.
     */
    fun queryDateById(id: Int) = mDao.queryDateById(id)

    suspend fun queryDateByIdNextArea(id: Int, area: Int) = withContext(Dispatchers.IO) {
        mDao.queryDateByIdNextArea(id, area)
    }

    suspend fun querySignById(id: Int): List<Sign> = withContext(Dispatchers.IO) {
        suspendCoroutineUninterceptedOrReturn<List<Sign>> { mDao.querySignById(id, it) }
    }
}
