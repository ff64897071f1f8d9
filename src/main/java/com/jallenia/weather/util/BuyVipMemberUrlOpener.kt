/*
 * Behaves the same as BuyVipMemberUrlLink: it starts WebViewActivity from the stored activity with
 * memberUrl under the "url" extra.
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
internal class BuyVipMemberUrlOpener(
    private val activity: Activity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, WebViewActivity::class.java)
        // memberUrl is read at click time, so the handler uses whatever value it holds at that
        // moment.
        intent.putExtra("url", memberUrl)
        activity.startActivity(intent)
    }
}
