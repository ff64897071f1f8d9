/*
 * Empty zero-argument callback for the guided withdrawal dialog.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 引导提现对话框的空回调
 */
internal object GuidedWithdrawalNoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
