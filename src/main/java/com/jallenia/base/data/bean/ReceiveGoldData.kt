package com.jallenia.base.data.bean

/**
 * A reward of gold points: receivePoint just earned, the new totals (point, money), and whether
 * it may be doubled by watching a video (accessDoublePoint == 1, with doublePointSecret).
 * accountType and desType are set on the client for the reward dialog.
 */
data class ReceiveGoldData(
    var point: Int = 0,
    var money: String = "",
    var receivePoint: Int = 0,
    var accessDoublePoint: Int = 0,
    var doublePointSecret: String = "",
    var status: Int = 0,
    var accountType: Int = 0,
    var desType: Int = 0
)
