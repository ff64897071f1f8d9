package com.jallenia.base.data.bean

/** One cell of the idiom grid. */
data class IdiomItemBean(
    var world: String = "",
    var isShowWorld: Boolean = false,
    var isAnswer: Boolean = false
)
