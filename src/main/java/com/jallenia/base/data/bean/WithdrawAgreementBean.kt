package com.jallenia.base.data.bean

/** Address of the withdrawal agreement page (withdrawAgreement). */
data class WithdrawAgreementBean(
    var url: String = ""
)
