package com.jallenia.base.data.bean

/** The prize draws not drawn yet (getWelfareData), those open today first. */
data class LotteryData(
    var ongoingLotteryVoList: List<LotteryItem> = ArrayList()
) {
    /**
     * One draw: the prize, its price in yuan, how many win, and when it is drawn (lotteryTime,
     * epoch millis; it opens at 00:00 of that day). joined as in [LotteryDetailBean].
     */
    data class LotteryItem(
        var id: String = "",
        var phaseNumber: Int = 0,
        var lotteryTitle: String = "",
        var lotteryImage: String = "",
        var lotteryPrice: Int = 0,
        var winnerNumber: Int = 0,
        var lotteryTime: Long = 0L,
        var joined: Int = 0
    )
}
