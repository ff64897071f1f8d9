package com.jallenia.base.data.bean

/** How withdrawals are paid out for this user (getWithdrawMethod). */
data class WithdrawMethodBean(
    var withdrawMethod: Int = 0
)
