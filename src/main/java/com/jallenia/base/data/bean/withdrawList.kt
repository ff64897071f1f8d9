package com.jallenia.base.data.bean

/** The withdrawal options (queryWithDrawItem). */
data class withdrawList(
    var withdrawList: List<WithDrawItem>? = null
)
