package com.jallenia.base.data.bean

/**
 * The signed-in user (doRegisterTourist, doMobileLogin, doBindWechat, cancelLogin). A tourist
 * account has valid == 0; token identifies the user to the API.
 */
data class LoginInfoBean(
    var id: String = "",
    var token: String = "",
    var valid: Int = 0,
    var nickname: String = "",
    var headimgurl: String? = null,
    var mobile: String? = null,
    var openid: String? = null,
    var inviteCode: String? = null,
    var hasWithdraw: Int = 0,
    var chooseCityId: Int = 0,
    var receiveNewRedpacket: Int = 0
)
