/*
 * Requests the service phone number from the API and dials it, using the caller-supplied default
 * number as the fallback. The call is wrapped in runCatching, so a thrown exception goes to the
 * failure branch and does not reach the caller. A 200 response dials the returned number, any
 * other code dials the default, and a failure also dials the default.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.net.getApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DefaultNumberDialer(private val fragment: TaskCenterFragment, private val defaultNumber: String) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = runCatching {
            // These two parameters ask for the service-number entry.
            getApi().getPhone(HashMap<String, String>().apply {
                put("is_use_type", "1")
                put("type", "service_number_info")
            })
        }
        // Dials the service number from the response, or the default number when it is missing or the request fails
        result.onSuccess { responseData ->
            if (responseData.code == 200) {
                val phoneNumber = responseData.data?.info?.service_number ?: defaultNumber
                // Dialing acts on the fragment, so it always switches to the main dispatcher,
                // whatever context invoke() was called from.
                withContext(Dispatchers.Main) {
                    DialPhoneTask(fragment, phoneNumber).invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    DefaultNumberDialTask(fragment, defaultNumber).invoke()
                }
            }
        }
        result.onFailure {
            withContext(Dispatchers.Main) {
                DefaultNumberFallbackTask(fragment, defaultNumber).invoke()
            }
        }
    }
}
