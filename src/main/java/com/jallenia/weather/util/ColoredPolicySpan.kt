/*
 * Colors a span with the agree color and makes a tap on it open the policy page through
 * OpenPolicyFromDialogAction.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import unnamed.SpanStyle

internal class ColoredPolicySpan(
    private val agreeColor: Int,
    private val activity: FragmentActivity
) : Function1<SpanStyle, Unit> {
    override fun invoke(fullSpan: SpanStyle) {
        fullSpan.color = agreeColor
        fullSpan.onClick = OpenPolicyFromDialogAction(activity)
    }
}
