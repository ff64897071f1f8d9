/*
 * Starts WebViewActivity from the given activity with policyUrl stored under the "url" extra;
 * OpenPolicyFromDialogAction builds the same intent.
 */
package com.jallenia.weather.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.policyUrl
import com.jallenia.weather.ui.web.WebViewActivity

internal class OpenPolicyAction(private val activity: FragmentActivity) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", policyUrl)
        activity.startActivity(intent)
    }
}
