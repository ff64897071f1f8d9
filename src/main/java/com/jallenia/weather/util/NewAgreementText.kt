/*
 * Builds a notice sentence by appending plain text and two styled titles in order. The first title
 * opens serviceUrl through AgreementUserSpan and the second opens policyUrl through
 * AgreementPolicySpan.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import unnamed.SpanScope
import unnamed.append
import unnamed.appendStyled

internal class NewAgreementText(private val activity: FragmentActivity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.append("我们将通过")
        span.appendStyled("《用户协议》", com.jallenia.weather.util.AgreementUserSpan(activity))
        span.append("和")
        span.appendStyled("《隐私协议》", com.jallenia.weather.util.AgreementPolicySpan(activity))
        span.append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。")
    }
}
