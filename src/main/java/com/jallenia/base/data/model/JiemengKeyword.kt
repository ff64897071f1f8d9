package com.jallenia.base.data.model

/** A keyword of the dream dictionary. */
data class JiemengKeyword(
    var id: Int = 0,
    var groupId: Int = 0,
    var classId: Int = 0,
    var keyword: String? = null
)
