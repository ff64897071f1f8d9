/*
 * Styles a span with a fixed hex color and makes a click on it open policyUrl through
 * OpenPolicyWebPage.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.graphics.Color
import unnamed.SpanScope

internal class PrivacyPolicySpan(private val activity: Activity) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.color(Color.parseColor("#FF02B977"))
        span.onClick(com.jallenia.weather.util.OpenPolicyWebPage(activity))
    }
}
