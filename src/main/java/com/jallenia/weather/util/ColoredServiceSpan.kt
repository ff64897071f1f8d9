/*
 * Colors a span with the agree color and makes a tap on it open the service page through
 * OpenServiceAction.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import unnamed.SpanStyle

internal class ColoredServiceSpan(
    private val agreeColor: Int,
    private val activity: FragmentActivity
) : Function1<SpanStyle, Unit> {
    override fun invoke(fullSpan: SpanStyle) {
        fullSpan.color = agreeColor
        fullSpan.onClick = OpenServiceAction(activity)
    }
}
