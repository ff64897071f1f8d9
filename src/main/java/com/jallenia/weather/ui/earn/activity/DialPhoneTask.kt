/*
 * Dials a given number through the fragment; DefaultNumberDialer passes it the number from a 200
 * response.
 */
package com.jallenia.weather.ui.earn.activity

internal class DialPhoneTask(private val fragment: TaskCenterFragment, private val phoneNumber: String) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.dialPhoneNumber(phoneNumber)
    }

}
