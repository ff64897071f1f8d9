/*
 * Singleton no-argument callback; invoking it has no effect at all.
 */
package com.jallenia.weather.util


internal object VipFailEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
