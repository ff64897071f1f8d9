/*
 * Dials the default number through the fragment; DefaultNumberDialer runs it when the phone-number
 * request throws.
 */
package com.jallenia.weather.ui.earn.activity

internal class DefaultNumberFallbackTask(private val fragment: TaskCenterFragment, private val defaultNumber: String) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.dialPhoneNumber(defaultNumber)
    }
}
