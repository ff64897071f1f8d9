/*
 * Empty zero-argument callback for the login dialog; calling it has no effect.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 登录对话框的空回调
 */
internal object LoginNoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
