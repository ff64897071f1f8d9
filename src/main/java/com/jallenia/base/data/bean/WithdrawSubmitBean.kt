package com.jallenia.base.data.bean

/** The notice shown after a withdrawal is submitted (withdrawSubmit). */
data class WithdrawSubmitBean(
    var tips: String = ""
)
