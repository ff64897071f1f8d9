/*
 * Click handler that starts WebViewActivity from the stored activity and passes memberUrl under
 * the "url" extra.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent

import com.jallenia.base.util.memberUrl
import com.jallenia.weather.ui.web.WebViewActivity

import kotlin.jvm.internal.Lambda

/**
 * 点击链接跳转会员协议
 */
internal class BuyVipMemberUrlLink(
    private val activity: Activity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, WebViewActivity::class.java)
        // memberUrl is read when the link is clicked, not when the handler is constructed.
        intent.putExtra("url", memberUrl)
        activity.startActivity(intent)
    }
}
