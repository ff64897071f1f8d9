/*
 * Builds the agreement notice shown before login: a lead-in, a user agreement link, a joining
 * word, then a privacy policy link. Each link starts WebViewActivity with serviceUrl or policyUrl
 * in the "url" extra. The link colour is chosen while the span is built.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.R
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.ui.web.WebViewActivity
import unnamed.SpanScope
import unnamed.appendClickable
import unnamed.appendText

/**
 * Takes a plain Activity rather than a FragmentActivity, since the code only needs resources and
 * startActivity.
 */
class PrivateCommonSpan(private val activity: Activity) : (SpanScope) -> Unit {

    override fun invoke(build: SpanScope) {
        build.appendText("登录前请您先阅读并同意")
        build.appendClickable("《用户协议》") {
            // When isSafe() returns true the colour comes from a fixed hex string. Otherwise it is
            // the app's colorPrimary resource.
            foregroundColor(
                if (isSafe()) Color
                    .parseColor("#2EBFFF")
                else activity.resources
                    .getColor(R.color.colorPrimary)
            )
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", serviceUrl)
                activity.startActivity(intent)
            }
        }
        build.appendText("和")
        build.appendClickable("《隐私政策》") {
            // This repeats the colour rule of the first link, so a change to one branch must be
            // made in both places to keep the links alike.
            foregroundColor(
                if (isSafe()) Color
                    .parseColor("#2EBFFF")
                else activity.resources.getColor(R.color.colorPrimary)
            )
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", policyUrl)
                activity.startActivity(intent)
            }
        }
    }
}
