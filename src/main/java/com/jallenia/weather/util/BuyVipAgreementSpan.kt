/*
 * Writes the agreement sentence into a SpanBuilder in a fixed order: a lead-in phrase, the member
 * agreement link, and then, only if auto-renewal is needed, a connector and the auto-renewal link.
 */
package com.jallenia.weather.util

import android.app.Activity

import com.jallenia.weather.extension.isWeatherforecastking

import kotlin.jvm.internal.Lambda

import unnamed.SpanBuilder
import unnamed.SpanTextBuilder

/**
 * 生成协议文本（使用SpanBuilder）
 */
internal class BuyVipAgreementSpan(
    private val isNeedAutoRenewal: Boolean,
    private val activity: Activity
) : Lambda<Unit>(1), Function1<SpanBuilder, Unit> {
    override fun invoke(builder: SpanBuilder) {
        // The lead-in phrase depends on isWeatherforecastking(). The true branch adds the words
        // about opening the membership before asking the user to read and agree.
        SpanTextBuilder.appendText(
            builder,
            if (isWeatherforecastking()) "开通前请阅读并同意" else "请阅读并同意"
        )

        SpanTextBuilder.appendLink(
            builder,
            "《会员服务协议》",
            BuyVipAgreementLinkStyle(activity)
        )

        // When this is false, the text ends right after the member agreement link, with no
        // trailing connector.
        if (isNeedAutoRenewal) {
            SpanTextBuilder.appendText(builder, "和")

            SpanTextBuilder.appendLink(
                builder,
                "《自动续费协议》",
                BuyVipRenewalLinkStyle(activity)
            )
        }
    }
}
