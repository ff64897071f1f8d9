/*
 * Stand-in for the com.hncj.android extrainfo library's layout (on no public registry): the row
 * of extra entries (e.g. filing numbers) shown on an About page, each opening its link. Hidden
 * while it holds no entry.
 */
package com.hncj.android.extrainfo

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

class ExtraInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        visibility = GONE
    }

    fun show(infos: List<ExtraInfo>, onClick: (ExtraInfo) -> Unit) {
        removeAllViews()
        infos.forEach { info ->
            addView(TextView(context).apply {
                text = info.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setOnClickListener { onClick(info) }
            })
        }
        visibility = if (infos.isEmpty()) GONE else VISIBLE
    }
}

/** One entry: its text and the page it opens, if any. */
data class ExtraInfo(val title: String, val link: String?)
