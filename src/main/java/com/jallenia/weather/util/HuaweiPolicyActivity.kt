package com.jallenia.weather.util

/** The privacy policy in a page of the app's own (Huawei builds). */
class HuaweiPolicyActivity : HuaweiTermsActivity() {
    override val pageUrl: String get() = AppConstants.WEATHERFORECASTKING_PRIVACY_POLICY
}
