/*
 * Empty zero-argument callback for the close-ad dialog; calling it has no effect.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 关闭广告对话框的空回调
 */
internal object CloseAdNoOp3 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
