/*
 * Empty click callback that is attached to the auto-renewal agreement link.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

/**
 * 自动续费协议链接的空点击回调
 */
internal object BuyVipRenewalNoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
