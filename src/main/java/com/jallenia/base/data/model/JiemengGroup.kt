package com.jallenia.base.data.model

/** A group of the dream dictionary; keywordList is filled by the screen with a few of its keywords. */
data class JiemengGroup(
    var id: Int = 0,
    var name: String = ""
) {
    var keywordList: List<JiemengKeyword> = emptyList()
}
