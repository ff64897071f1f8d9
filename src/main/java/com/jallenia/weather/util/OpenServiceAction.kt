/*
 * Opens the service page by starting WebViewActivity with serviceUrl under the "url" extra, and
 * serves as the click action that ColoredServiceSpan sets.
 */
package com.jallenia.weather.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.ui.web.WebViewActivity

internal class OpenServiceAction(private val activity: FragmentActivity) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", serviceUrl)
        activity.startActivity(intent)
    }
}
