/*
 * Singleton no-argument callback that does nothing, for when no action is wanted.
 */
package com.jallenia.weather.util


internal object SuccessDialogEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
