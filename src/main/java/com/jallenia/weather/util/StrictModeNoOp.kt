package com.jallenia.weather.util

/**
 * Empty callback: invoking it does nothing and returns Unit.
 */
object StrictModeNoOp : () -> Unit {
    override fun invoke() {
    }
}
