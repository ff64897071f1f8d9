/*
 * Click action that starts WebViewActivity from a plain Activity and passes policyUrl as the "url"
 * extra.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent
import com.jallenia.base.util.policyUrl
import com.jallenia.weather.ui.web.WebViewActivity

internal class OpenPolicyWebPage(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", policyUrl))
    }
}
