package com.jallenia.base.data.bean

/** Result of an idiom answer (submitAnswer): right or not, the idioms' meanings and the reward. */
data class SubmitAnswer(
    var success: Int = 0,
    var idiomOneDesc: String = "",
    var idiomOneSource: String = "",
    var idiomTwoDesc: String = "",
    var idiomTwoSource: String = "",
    var pointInfo: ReceiveGoldData = ReceiveGoldData()
)
