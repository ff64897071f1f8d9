/*
 * Zero-argument callback whose invoke does nothing, for places that require a callback.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 会员协议对话框的空回调
 */
internal object BuyVipAgreementNoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
