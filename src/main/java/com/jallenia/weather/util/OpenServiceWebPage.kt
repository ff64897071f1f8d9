/*
 * Click action that starts WebViewActivity from a plain Activity and passes serviceUrl as the
 * "url" extra.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.ui.web.WebViewActivity

internal class OpenServiceWebPage(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", serviceUrl))
    }
}
