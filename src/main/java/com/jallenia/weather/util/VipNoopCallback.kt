/*
 * Singleton callback that ignores the action passed to it and never invokes it.
 */
package com.jallenia.weather.util


internal object VipNoopCallback : Function1<Function0<Unit>, Unit> {
    override fun invoke(it: Function0<Unit>) {}
}
