/*
 * Styles a span with the primary color resource and sends clicks to OpenAgreementServiceWebPage,
 * which opens serviceUrl in WebViewActivity.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import com.jallenia.weather.R
import unnamed.SpanScope

internal class AgreementUserSpan(private val activity: FragmentActivity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.color(activity.resources.getColor(R.color.colorPrimary))
        span.onClick(com.jallenia.weather.util.OpenAgreementServiceWebPage(activity))
    }
}
