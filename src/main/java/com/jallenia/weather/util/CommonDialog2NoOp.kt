/*
 * Empty zero-argument callback for the second common dialog; it has no effect.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 通用对话框2的空回调
 */
internal object CommonDialog2NoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
