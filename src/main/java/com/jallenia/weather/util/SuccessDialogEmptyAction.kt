package com.jallenia.weather.util

import kotlin.jvm.functions.Function0

/**
 * Callback that does nothing, shared as a single stateless instance.
 */
internal object SuccessDialogEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
