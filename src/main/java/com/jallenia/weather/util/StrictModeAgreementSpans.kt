/*
 * Builds the agreement prompt from a plain lead-in, two clickable titles and a plain connector
 * between them; the pieces are appended in call order, so reordering the calls changes the
 * sentence that is shown.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import unnamed.SpanStyle
import unnamed.appendClickable
import unnamed.appendText

internal class StrictModeAgreementSpans(private val activity: FragmentActivity) :
    Function1<SpanStyle, Unit> {
    override fun invoke(agreementSpan: SpanStyle) {
        agreementSpan.appendText("请您在使用我们的服务前仔细阅读")
        agreementSpan.appendClickable("“用户服务协议”", UserAgreementSpan(activity))
        agreementSpan.appendText("与")
        agreementSpan.appendClickable("“隐私政策”", PrivacyPolicySpan(activity))
    }
}
