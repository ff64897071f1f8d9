package com.jallenia.weather.util

import kotlin.jvm.functions.Function0

/**
 * Callback that does nothing, shared as one stateless instance.
 */
internal object VipEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
