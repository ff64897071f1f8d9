package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/** The user agreement in a page of the app's own (Huawei builds). */
open class HuaweiTermsActivity : Activity() {
    protected open val pageUrl: String get() = AppConstants.WEATHERFORECASTKING_SERVICE_AGREEMENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(pageUrl) })
    }
}

internal fun Activity.startActivity(page: Class<out Activity>) = startActivity(Intent(this, page))
