package com.jallenia.weather.util

import kotlin.jvm.functions.Function0

/**
 * Fail-path callback that does nothing, shared as one stateless instance.
 */
internal object VipFailEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
