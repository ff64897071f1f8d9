package com.jallenia.weather.util

/** The login dialog's "我已阅读并同意《用户协议》与《隐私政策》" text. */
internal typealias LoginAgreementSpan = LoginAgreementText
