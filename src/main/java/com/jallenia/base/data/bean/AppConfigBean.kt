package com.jallenia.base.data.bean

/** App settings from the server (getAppConfig). advertising is 1 when ads are on. */
data class AppConfigBean(
    var advertising: Int = 0,
    var withdrawParams: List<WithDrawItem> = ArrayList(),
    var earnCustomerSeconds: Long = 0L,
    var idiomExtraRewardParams: ArrayList<IdiomExtraRewardParams> = ArrayList(),
    var idiomDailyLimit: Int = 0,
    var nextInsertDelaySeconds: Int = 0,
    var nextInfoDelaySeconds: Int = 0,
    var newGiftMoney: String? = null
) {
    /** A bonus of rewardPoint once successGuessNum idioms are guessed in a day. */
    data class IdiomExtraRewardParams(
        var successGuessNum: Int = 0,
        var rewardPoint: Int = 0
    )
}
