package com.jallenia.weather.ui.calendar.db.helper

import com.google.gson.Gson
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.base.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dream dictionary (周公解梦): groups, their classes and the keywords of each class, read once
 * from the app's assets/jiemeng.json. A keyword's id is the id that jiemengDetail answers for.
 * Every query returns copies, since the screens shorten keyword texts in place. A count (area,
 * integer) limits how many keywords come back; null or 0 means all.
 */
object JiemengHelper {

    private class Data(
        val groups: List<JiemengGroup> = emptyList(),
        val classes: List<JiemengClass> = emptyList(),
        val keywords: List<JiemengKeyword> = emptyList()
    )

    @Volatile
    private var data: Data? = null

    private fun data(): Data = data ?: synchronized(this) {
        data ?: Utils.getApp().assets.open("jiemeng.json").bufferedReader().use {
            Gson().fromJson(it, Data::class.java)
        }.also { data = it }
    }

    private suspend fun <T> query(block: Data.() -> T): T = withContext(Dispatchers.IO) { data().block() }

    private fun List<JiemengKeyword>.limit(count: Int?) =
        (if (count == null || count <= 0) this else take(count)).map { it.copy() }

    suspend fun jiemengGroupGetAll(): List<JiemengGroup> = query { groups.map { it.copy() } }

    suspend fun jiemengClassGetListByGroupId(id: Int): List<JiemengClass> =
        query { classes.filter { it.groupId == id }.map { it.copy() } }

    suspend fun jiemengKeywordGetListByClassId(id: Int): List<JiemengKeyword> =
        query { keywords.filter { it.classId == id }.limit(null) }

    suspend fun jiemengKeywordGetListByClassId(id: Int, area: Int): List<JiemengKeyword> =
        query { keywords.filter { it.classId == id }.limit(area) }

    suspend fun jiemengKeywordGetListByGroupId(id: Int, area: Int): List<JiemengKeyword> =
        query { keywords.filter { it.groupId == id }.limit(area) }

    /** Keywords containing [keyword] (or contained in it, for a longer search text), best match first. */
    suspend fun jiemengKeywordGetListByKeyword(keyword: String, integer: Int?): List<JiemengKeyword> =
        query {
            val text = keyword.trim()
            if (text.isEmpty()) return@query emptyList()
            keywords.filter { k -> k.keyword?.let { it.contains(text) || text.contains(it) } == true }
                .sortedBy { if (it.keyword == text) 0 else 1 }
                .limit(integer)
        }

    suspend fun findKeywordById(id: Int): JiemengKeyword? = query { keywords.firstOrNull { it.id == id }?.copy() }

    suspend fun findGroupById(id: Int): JiemengGroup? = query { groups.firstOrNull { it.id == id }?.copy() }
}
