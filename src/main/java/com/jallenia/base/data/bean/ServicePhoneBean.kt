package com.jallenia.base.data.bean

/** The customer service phone number (getPhone). */
data class ServicePhoneBean(
    var info: Info? = null
) {
    data class Info(
        var service_number: String? = null
    )
}
