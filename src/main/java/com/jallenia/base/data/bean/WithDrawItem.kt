package com.jallenia.base.data.bean

/**
 * A withdrawal option: points it costs and the money it pays. access == 1 marks the new user's
 * option, open for a first withdrawal only.
 */
data class WithDrawItem(
    var point: Int = 0,
    var money: String = "",
    var access: Int = 0,
    var uniqueCode: String? = null
)
