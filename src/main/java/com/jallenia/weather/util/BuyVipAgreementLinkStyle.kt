/*
 * Styles the member-agreement link inside a span with the primary color, and sets a click that
 * opens the member agreement page.
 */
package com.jallenia.weather.util

import android.app.Activity

import com.jallenia.weather.R

import kotlin.jvm.internal.Lambda

import unnamed.SpanBuilder

/**
 * 协议点击 - 会员协议
 */
internal class BuyVipAgreementLinkStyle(
    private val activity: Activity
) : Lambda<Unit>(1), Function1<SpanBuilder, Unit> {
    override fun invoke(builder: SpanBuilder) {
        builder.color(activity.getColor(R.color.colorPrimary))
        // A fresh BuyVipMemberUrlLink is created on each styling call, bound to the same activity.
        builder.onClick(BuyVipMemberUrlLink(activity))
    }
}
