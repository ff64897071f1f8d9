/*
 * Singleton no-argument callback with an empty body, for places that require an action.
 */
package com.jallenia.weather.util


internal object VipSuccessEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
