package com.jallenia.weather.util

/**
 * Empty callback: invoking it does nothing and returns Unit.
 */
object OpenVipNoOpTwo : () -> Unit {
    override fun invoke() {
    }
}
