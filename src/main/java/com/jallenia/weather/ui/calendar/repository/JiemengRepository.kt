/*
 * Looks up JiemengGroup, JiemengClass and JiemengKeyword records by passing each request straight
 * to JiemengHelper and returning its result unchanged. Groups lead to classes by group id, and
 * classes lead to keywords by class id. Keywords can also be found by group, by keyword text or by
 * their own id. No method here touches the inherited DAO or adds caching or mapping.
 */
package com.jallenia.weather.ui.calendar.repository

import com.jallenia.base.base.BaseDao
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.db.helper.JiemengHelper

class JiemengRepository : BaseRepository<BaseDao>() {


    /**
     * 分组表
     */
    suspend fun jiemengGroupGetAll(): List<JiemengGroup> {
        return JiemengHelper.jiemengGroupGetAll()
    }

    /**
     * 分类表
     */
    suspend fun jiemengClassGetListByGroupId(id: Int): List<JiemengClass> {
        return JiemengHelper.jiemengClassGetListByGroupId(id)
    }

    /**
     * 周公解梦表
     */
    suspend fun jiemengKeywordGetListByClassId(id: Int): List<JiemengKeyword> {
        return JiemengHelper.jiemengKeywordGetListByClassId(id)
    }

    /**
     * The area value is handed on to the helper as given, without any check.
     */
    suspend fun jiemengKeywordGetListByGroupId(id: Int, area: Int): List<JiemengKeyword> {
        return JiemengHelper.jiemengKeywordGetListByGroupId(id, area)
    }

    /**
     * The integer argument defaults to null, so callers may leave it out, and that null reaches
     * the helper unchanged.
     */
    suspend fun jiemengKeywordGetListByKeyword(
        keyword: String,
        integer: Int? = null
    ): List<JiemengKeyword> {
        return JiemengHelper.jiemengKeywordGetListByKeyword(keyword, integer)
    }

    /**
     * The result is nullable, so callers must handle an id with no match.
     */
    suspend fun findKeywordById(id: Int): JiemengKeyword? {
        return JiemengHelper.findKeywordById(id)
    }

    suspend fun findGroupById(id: Int): JiemengGroup? {
        return JiemengHelper.findGroupById(id)
    }

    /**
     * This overload adds an area to the one-argument class lookup above, and Kotlin picks between
     * them by argument count.
     */
    suspend fun jiemengKeywordGetListByClassId(id: Int, area: Int): List<JiemengKeyword> {
        return JiemengHelper.jiemengKeywordGetListByClassId(id, area)
    }
}
