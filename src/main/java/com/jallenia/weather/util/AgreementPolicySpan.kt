/*
 * Styles a span with the app's primary color resource and makes a click on it open policyUrl in
 * WebViewActivity through OpenAgreementPolicyWebPage.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import com.jallenia.weather.R
import unnamed.SpanScope

internal class AgreementPolicySpan(private val activity: FragmentActivity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.color(activity.resources.getColor(R.color.colorPrimary))
        span.onClick(com.jallenia.weather.util.OpenAgreementPolicyWebPage(activity))
    }
}
