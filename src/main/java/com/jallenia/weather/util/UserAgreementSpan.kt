/*
 * Styles a span with a fixed hex color and makes a click on it open serviceUrl through
 * OpenServiceWebPage.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.graphics.Color
import unnamed.SpanScope

internal class UserAgreementSpan(private val activity: Activity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.color(Color.parseColor("#FF02B977"))
        span.onClick(com.jallenia.weather.util.OpenServiceWebPage(activity))
    }
}
