package com.jallenia.base.data.bean

/** The signed Alipay order string of a membership order (buyVipAli). */
data class AliPayOrderBean(
    var orderString: String? = null
)
