/*
 * Dials the default number through the fragment; DefaultNumberDialer runs it when the server
 * answers with a non-200 code.
 */
package com.jallenia.weather.ui.earn.activity

internal class DefaultNumberDialTask(private val fragment: TaskCenterFragment, private val defaultNumber: String) :
    suspend () -> Unit {
    override suspend fun invoke() {
        fragment.dialPhoneNumber(defaultNumber)
    }

}
