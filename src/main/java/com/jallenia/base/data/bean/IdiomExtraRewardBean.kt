package com.jallenia.base.data.bean

/** One character per extra-reward stage, "1" when that stage's bonus has been taken (idiomExtraRewardStatus). */
data class IdiomExtraRewardBean(
    var idiomExtraRewardStatus: String = ""
)
