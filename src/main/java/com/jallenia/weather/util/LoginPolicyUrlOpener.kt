/*
 * Click handler that starts WebViewActivity from the stored activity and passes policyUrl under
 * the "url" extra.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent

import com.jallenia.base.util.policyUrl
import com.jallenia.weather.ui.web.WebViewActivity

import kotlin.jvm.internal.Lambda

/**
 * 使用WebViewActivity打开policyUrl
 */
internal class LoginPolicyUrlOpener(
    private val activity: Activity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, WebViewActivity::class.java)
        // policyUrl is read at click time, so the page opened is whatever value it holds at that
        // moment.
        intent.putExtra("url", policyUrl)
        activity.startActivity(intent)
    }
}
