package com.jallenia.base.data.model

/** A group of the dream dictionary. */
data class JiemengGroup(
    var id: Int = 0,
    var name: String = ""
)
