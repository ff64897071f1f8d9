package com.jallenia.base.data.bean

/** Progress of the red-packet storm (barrierProgress): rounds cleared in a row. */
data class StormBean(
    var continuityNumber: Int = 0
)
