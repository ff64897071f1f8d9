package com.jallenia.base.data.model

/** A class within a dream-dictionary group; select is set by the screen. */
data class JiemengClass(
    var id: Int = 0,
    var groupId: Int = 0,
    var name: String = "",
    var select: Boolean = false
)
