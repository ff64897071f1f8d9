package com.jallenia.weather.util

import kotlin.jvm.functions.Function0

/**
 * Success-path callback that does nothing, shared as one stateless instance.
 */
internal object VipSuccessEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
