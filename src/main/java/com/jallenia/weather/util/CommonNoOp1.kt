/*
 * Empty zero-argument callback for the common dialog; calling it has no effect.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 通用对话框的空回调
 */
internal object CommonNoOp1 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
