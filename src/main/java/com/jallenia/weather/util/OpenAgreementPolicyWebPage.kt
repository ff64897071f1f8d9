/*
 * Click action that starts WebViewActivity from the given FragmentActivity and passes policyUrl as
 * the "url" extra.
 */
package com.jallenia.weather.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.policyUrl
import com.jallenia.weather.ui.web.WebViewActivity

internal class OpenAgreementPolicyWebPage(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", policyUrl))
    }
}
