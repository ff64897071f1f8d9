package com.jallenia.weather.util

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Ignores the dismiss action it is given, so the dialog stays open.
 */
internal object VipNoopCallback : Function1<Function0<Unit>, Unit> {
    override fun invoke(it: Function0<Unit>) {}
}
