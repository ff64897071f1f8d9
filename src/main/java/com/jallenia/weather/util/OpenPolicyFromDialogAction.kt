/*
 * Opens the policy page by starting WebViewActivity with policyUrl under the "url" extra, and
 * serves as the click action that ColoredPolicySpan sets.
 */
package com.jallenia.weather.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.policyUrl
import com.jallenia.weather.ui.web.WebViewActivity

internal class OpenPolicyFromDialogAction(private val activity: FragmentActivity) :
    Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", policyUrl)
        activity.startActivity(intent)
    }
}
