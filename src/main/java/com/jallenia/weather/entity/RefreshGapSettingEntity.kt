package com.jallenia.weather.entity

/** A refresh interval choice: [time] in ms, [isSelect] when it is the stored one. */
data class RefreshGapSettingEntity(
    val index: Int,
    val content: String,
    val time: Long,
    var isSelect: Boolean = false
)
