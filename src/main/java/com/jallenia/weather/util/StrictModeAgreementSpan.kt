/*
 * Adds no text of its own. It styles the span it is applied to with a fixed parsed colour and a
 * click that opens WebViewActivity with serviceUrl in the "url" extra. Unlike the other agreement
 * spans, it has no privacy policy link.
 */
package com.jallenia.weather.util

import android.content.Intent
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.ui.web.WebViewActivity
import unnamed.SpanScope

/**
 * 严格模式协议弹窗中用户协议链接的颜色与点击跳转
 */
class StrictModeAgreementSpan(private val activity: FragmentActivity) :
    (SpanScope) -> Unit {
    override fun invoke(build: SpanScope) {
        build.foregroundColor(Color.parseColor("#0060FF"))
        build.onClick {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", serviceUrl)
            activity.startActivity(intent)
        }
    }
}
