/*
 * Styles a span with a fixed hex color and makes a click on it open serviceUrl in WebViewActivity
 * through OpenAgreementServiceWebPageAlt.
 */
package com.jallenia.weather.util

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import unnamed.SpanScope

internal class AgreementServiceSpan(private val activity: FragmentActivity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.color(Color.parseColor("#0060FF"))
        span.onClick(com.jallenia.weather.util.OpenAgreementServiceWebPageAlt(activity))
    }
}
