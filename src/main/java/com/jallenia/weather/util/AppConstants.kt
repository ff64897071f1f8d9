package com.jallenia.weather.util

import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl

object AppConstants {
    /** The user agreement and privacy policy pages that the login agreement dialog opens. */
    val WEATHERFORECASTKING_SERVICE_AGREEMENT: String get() = serviceUrl
    val WEATHERFORECASTKING_PRIVACY_POLICY: String get() = policyUrl
}
