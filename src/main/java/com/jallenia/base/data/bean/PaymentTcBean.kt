package com.jallenia.base.data.bean

/**
 * Payment parameters for an ad-free order (paymentTc): the WeChat PayReq fields, or payData for
 * Alipay.
 */
data class PaymentTcBean(
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var packageValue: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var sign: String = "",
    var payData: PayData? = null
) {
    data class PayData(var applyPayStr: String = "")
}
