package com.jallenia.base.data.bean

/** The order created for an ad-free package (createTc). */
data class CreateTcBean(
    var product_id: String = "",
    var order_no: String = ""
)
