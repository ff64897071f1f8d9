/*
 * Shared no-argument callback held as a singleton that does nothing when invoked.
 */
package com.jallenia.weather.util


internal object VipEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
