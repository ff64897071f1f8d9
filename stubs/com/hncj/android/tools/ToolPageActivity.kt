/*
 * Part of the stand-in for the com.hncj.android tools library (on no public registry): the common
 * page of its tool activities, a title bar (with a back button when asked) over an empty body.
 * The tools themselves are not reproduced. Each activity still needs its manifest entry.
 */
package com.hncj.android.tools

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/**
 * open() puts the back-button flag and two colours into the intent, and adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. onCreate reads them back and builds
 * the page in code: a 48 dp bar holding pageTitle, where a colour of 0 leaves the bar uncoloured
 * and the page white.
 */
abstract class ToolPageActivity : FragmentActivity() {
    /** The tool's name, shown in the title bar. */
    abstract val pageTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val showBack = intent.getBooleanExtra(EXTRA_SHOW_BACK, true)
        val titleBarColor = intent.getIntExtra(EXTRA_TITLE_BAR_COLOR, 0)
        val backgroundColor = intent.getIntExtra(EXTRA_BACKGROUND_COLOR, 0)

        val titleBar = FrameLayout(this).apply {
            if (titleBarColor != 0) setBackgroundColor(titleBarColor)
            addView(TextView(context).apply {
                text = pageTitle
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (showBack) {
                addView(TextView(context).apply {
                    text = "‹"
                    setTextColor(Color.BLACK)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                    gravity = Gravity.CENTER
                    setOnClickListener { finish() }
                }, FrameLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
            }
        }
        val page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(if (backgroundColor != 0) backgroundColor else Color.WHITE)
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))
            addView(FrameLayout(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(page)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        const val EXTRA_SHOW_BACK = "isShowBack"
        const val EXTRA_TITLE_BAR_COLOR = "titleBarColor"
        const val EXTRA_BACKGROUND_COLOR = "backgroundColor"

        internal fun open(
            context: Context,
            page: Class<out ToolPageActivity>,
            isShowBack: Boolean = true,
            titleBarColor: Int = 0,
            backgroundColor: Int = 0
        ) {
            val intent = Intent(context, page)
                .putExtra(EXTRA_SHOW_BACK, isShowBack)
                .putExtra(EXTRA_TITLE_BAR_COLOR, titleBarColor)
                .putExtra(EXTRA_BACKGROUND_COLOR, backgroundColor)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
