package com.jallenia.base.data.bean

/** The prize draws currently open. */
data class LotteryData(
    var ongoingLotteryVoList: List<LotteryItem> = ArrayList()
) {
    data class LotteryItem(
        var id: String? = null
    )
}
