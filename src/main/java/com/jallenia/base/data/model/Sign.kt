package com.jallenia.base.data.model

/** A divination lot of the lot database. */
data class Sign(
    var id: Int = 0,
    var title: String = "",
    var content: String = ""
)
