/*
 * Gives the auto-renewal agreement link the primary color. Its click is bound to
 * BuyVipRenewalNoOp, so tapping the link does nothing.
 */
package com.jallenia.weather.util

import android.app.Activity

import com.jallenia.weather.R

import kotlin.jvm.internal.Lambda

import unnamed.SpanBuilder

/**
 * 协议点击 - 自动续费协议
 */
internal class BuyVipRenewalLinkStyle(
    private val activity: Activity
) : Lambda<Unit>(1), Function1<SpanBuilder, Unit> {
    override fun invoke(builder: SpanBuilder) {
        builder.color(activity.getColor(R.color.colorPrimary))
        builder.onClick(BuyVipRenewalNoOp)
    }
}
