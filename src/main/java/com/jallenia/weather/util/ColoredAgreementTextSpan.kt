/*
 * Builds the same four-part agreement notice as the fixed-text version, but every text piece and
 * the link colour come from the constructor. Pieces are appended in the order agree, service, and,
 * policy. The service and policy pieces become clickable links that open WebViewActivity with
 * serviceUrl or policyUrl under the "url" extra.
 */
package com.jallenia.weather.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.ui.web.WebViewActivity
import unnamed.SpanScope
import unnamed.appendClickable
import unnamed.appendText

class ColoredAgreementTextSpan(
    private val agree: String,
    private val service: String,
    private val and: String,
    private val policy: String,
    private val agreeColor: Int,
    private val activity: FragmentActivity
) : (SpanScope) -> Unit {

    override fun invoke(build: SpanScope) {
        build.appendText(agree)
        build.appendClickable(service) {
            // agreeColor is used directly as a colour value, like the parsed and resolved colours
            // in the other spans, not as a resource id.
            foregroundColor(agreeColor)
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", serviceUrl)
                activity.startActivity(intent)
            }
        }
        build.appendText(and)
        build.appendClickable(policy) {
            foregroundColor(agreeColor)
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", policyUrl)
                activity.startActivity(intent)
            }
        }
    }
}
