/*
 * Wraps a callback as a function object that forwards each invocation unchanged.
 */
package com.jallenia.weather.ui.earn.activity

// 广告完成后的 lambda
internal class AdFinishedAction(private val onAdFinished: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAdFinished()
    }
}
