package com.jallenia.weather.util

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jallenia.weather.ui.web.WebViewActivity

/**
 * Agreement link drawn in [color] without underline; a tap opens [url] in WebViewActivity under
 * the "url" extra, with [title] as the "title" extra.
 */
class UrlClickableSpan(
    private val url: String,
    private val color: Int,
    private val title: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val context = widget.context
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("title", title)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
