package com.jallenia.base.data.bean

/** The interpretation of one dream keyword (jiemengDetail). */
data class JiemengDetailBean(
    var id: Int = 0,
    var keyword: String = "",
    var content: String = ""
)
