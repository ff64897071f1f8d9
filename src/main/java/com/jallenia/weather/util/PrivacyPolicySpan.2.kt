package com.jallenia.weather.util

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function1
import unnamed.SpanStyle

/**
 * Colours the privacy-policy link blue and makes a tap open the policy page.
 */
internal class PrivacyPolicySpan(private val activity: FragmentActivity) :
    Function1<SpanStyle, Unit> {
    override fun invoke(policySpan: SpanStyle) {
        policySpan.color = Color.parseColor("#439DFF")
        policySpan.onClick = OpenPolicyAction(activity)
    }
}
