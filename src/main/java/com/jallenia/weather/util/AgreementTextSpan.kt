/*
 * Builds the agreement notice as spanned text: a lead-in sentence, a clickable service agreement
 * link, a joining word, then a clickable privacy policy link. Both links are painted with the same
 * parsed colour. Clicking either one starts WebViewActivity from the held activity, with the page
 * address in the "url" extra.
 */
package com.jallenia.weather.util

import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.ui.web.WebViewActivity
import unnamed.SpanScope
import unnamed.appendClickable
import unnamed.appendText

/**
 * 使用协议或隐私政策声明时展示的文字
 */
class AgreementTextSpan(private val activity: FragmentActivity) :
    (SpanScope) -> Unit {
    override fun invoke(build: SpanScope) {
        build.appendText("请您在使用我们的服务前仔细阅读")
        build.appendClickable("“用户服务协议”") {
            foregroundColor(Color.parseColor("#0060FF"))
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                // The two links use the same "url" key and differ only in the value, serviceUrl
                // here and policyUrl below.
                intent.putExtra("url", serviceUrl)
                activity.startActivity(intent)
            }
        }
        build.appendText("与")
        build.appendClickable("“隐私政策”") {
            foregroundColor(Color.parseColor("#0060FF"))
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", policyUrl)
                activity.startActivity(intent)
            }
        }
    }
}
