/*
 * Empty callback: invoking it does nothing and returns Unit.
 */
package com.jallenia.weather.util

object RegisterRestartNoOp : () -> Unit {
    override fun invoke() {
    }
}
