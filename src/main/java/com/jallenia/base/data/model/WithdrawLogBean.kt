package com.jallenia.base.data.model

/**
 * The user's latest withdrawal (withdrawQueryResult). withdrawStatus 0 under review, 1 paid,
 * 2 failed; retryStatus tells whether a failed one may be submitted again. The real-name fields
 * fill the certification form again when a failed one is resubmitted.
 */
data class WithdrawLogBean(
    var id: Long = 0L,
    var withdrawMoney: String = "",
    var withdrawStatus: Int = 0,
    var retryStatus: Int = 0,
    var applyFailReason: String = "",
    var failReason: String = "",
    var realName: String = "",
    var mobile: String = "",
    var idCardNo: String = ""
)
