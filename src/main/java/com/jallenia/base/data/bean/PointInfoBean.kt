package com.jallenia.base.data.bean

/** The user's gold points, their cash value and today's earnings (pointInfo). */
data class PointInfoBean(
    var point: Int = 0,
    var money: String = "",
    var todayPoint: Int = 0,
    var receivePoint: Int = 0
)
