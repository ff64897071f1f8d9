package com.jallenia.base.data.bean

/**
 * An idiom puzzle (idiomGuessDetail): two crossing idioms, the missing character's position in
 * each, and the characters to choose from.
 */
data class IdiomGuessDetail(
    var id: Int = 0,
    var idiomOne: String = "",
    var idiomTwo: String = "",
    var idiomOneAnswerPosition: Int = 0,
    var idiomTwoAnswerPosition: Int = 0,
    var option: List<String> = ArrayList()
)
