/*
 * Builds a consent line by appending, in order, plain text, a title styled by UserAgreementSpan, a
 * joining word, and a title styled by PrivacyPolicySpan.
 */
package com.jallenia.weather.util

import android.app.Activity
import unnamed.SpanScope
import unnamed.append
import unnamed.appendStyled

internal class LoginAgreementText(private val activity: Activity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.append("我已阅读并同意")
        span.appendStyled("《用户协议》", com.jallenia.weather.util.UserAgreementSpan(activity))
        span.append("与")
        span.appendStyled("《隐私政策》", com.jallenia.weather.util.PrivacyPolicySpan(activity))
    }
}
