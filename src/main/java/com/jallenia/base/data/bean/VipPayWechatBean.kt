package com.jallenia.base.data.bean

/** WeChat Pay parameters for a membership order (purchaseMember). */
data class VipPayWechatBean(
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var packageValue: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var sign: String = ""
)
