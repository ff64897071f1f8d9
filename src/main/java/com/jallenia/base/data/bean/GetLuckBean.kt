package com.jallenia.base.data.bean

/** Result of a turntable draw (turntableDraw): the prize slot index and what it gave. */
data class GetLuckBean(
    var index: Int = 0,
    var point: Int = 0,
    var money: String = "",
    var receivePoint: Int = 0,
    var mobileFragment: Int = 0,
    var receiveMobileFragment: Int = 0
)
