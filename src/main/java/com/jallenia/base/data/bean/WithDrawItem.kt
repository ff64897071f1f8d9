package com.jallenia.base.data.bean

/** A withdrawal option: points it costs, the money it pays, access == 1 when open to the user. */
data class WithDrawItem(
    var point: Int = 0,
    var money: String = "",
    var access: Int = 0,
    var uniqueCode: String? = null
)
