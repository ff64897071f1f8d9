package com.jallenia.base.data.model

/**
 * The user's latest withdrawal (withdrawQueryResult). withdrawStatus 0 under review, 1 paid,
 * 2 failed; retryStatus tells whether a failed one may be submitted again.
 */
data class WithdrawLogBean(
    var id: Long = 0L,
    var withdrawMoney: String = "",
    var withdrawStatus: Int = 0,
    var retryStatus: Int = 0,
    var applyFailReason: String = "",
    var failReason: String = ""
)
