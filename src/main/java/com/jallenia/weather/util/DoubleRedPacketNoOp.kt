/*
 * Empty zero-argument callback for the double red packet dialog.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 翻倍红包对话框的空回调
 */
internal object DoubleRedPacketNoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
