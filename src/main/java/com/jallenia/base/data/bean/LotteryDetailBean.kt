package com.jallenia.base.data.bean

/**
 * A prize draw as the user sees it (lotteryDetail). joined: 0 not open yet, 1 open and not joined
 * (a video joins), 2 joined (more videos, up to maxVideoCounts, bring more tickets). videoCounts is
 * the tickets got by videos so far, ticketList the tickets themselves.
 */
data class LotteryDetailBean(
    var id: String = "",
    var phaseNumber: Int = 0,
    var lotteryTitle: String = "",
    var lotteryImage: String = "",
    var lotteryPrice: Int = 0,
    var lotteryTimeDesc: String = "",
    var lotteryTime: Long = 0L,
    var winnerNumber: Int = 0,
    var joined: Int = 0,
    var videoCounts: Int = 0,
    var maxVideoCounts: Int = 0,
    var ticketList: List<LotteryTicket> = ArrayList()
) {
    /** A lottery ticket: its draw code. */
    data class LotteryTicket(
        var code: String = ""
    )
}
