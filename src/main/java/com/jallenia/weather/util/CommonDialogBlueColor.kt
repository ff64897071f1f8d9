/*
 * Span style that colors the "当日有效" part blue with a fixed hex value. It sets no click handler.
 */
package com.jallenia.weather.util

import android.graphics.Color

import kotlin.jvm.internal.Lambda

import unnamed.SpanBuilder

/**
 * 当日有效 设置蓝色
 */
internal object CommonDialogBlueColor : Lambda<Unit>(1), Function1<SpanBuilder, Unit> {
    override fun invoke(builder: SpanBuilder) {
        builder.color(Color.parseColor("#0485D3"))
    }
}
