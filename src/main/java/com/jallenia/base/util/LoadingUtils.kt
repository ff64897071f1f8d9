/*
 * Builds the loading dialog in code, with no layout file. Every show and close runs on the main
 * thread, where dialogs must be touched. The three public show methods differ only in message and
 * colours, and each goes through show.
 */
package com.jallenia.base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One loading dialog at a time: a spinner with a message on a rounded panel. Showing a new one
 * closes the previous one; closeDialog() closes whichever is showing. Back closes it too.
 */
object LoadingUtils {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The dialog currently tracked; it is only read and written inside runOnMain actions, so only
     * on the main thread.
     */
    private var dialog: Dialog? = null

    @JvmOverloads
    fun showLoadingDialog(context: Context, msg: String = "加载中...") {
        show(context, msg, Color.parseColor("#CC000000"), Color.WHITE)
    }

    /** The same dialog on a light panel. */
    @JvmOverloads
    fun showLoadingDialog4(context: Context, msg: String = "加载中...") {
        show(context, msg, Color.WHITE, Color.parseColor("#333333"))
    }

    /** Shown while the weather broadcast audio is being prepared. */
    fun showAudioLoadingDialog(context: Context) {
        show(context, "语音加载中...", Color.parseColor("#CC000000"), Color.WHITE)
    }

    fun closeDialog() {
        runOnMain {
            try {
                dialog?.takeIf { it.isShowing }?.dismiss()
            } catch (e: IllegalArgumentException) {
                // The window's activity is already gone.
            }
            // Cleared even when dismiss threw or nothing was showing, so the next show starts
            // clean.
            dialog = null
        }
    }

    private fun show(context: Context, msg: String, panelColor: Int, textColor: Int) = runOnMain {
        // A finishing or destroyed activity cannot take a new window, so nothing is shown; a
        // non-Activity context skips this check.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return@runOnMain
        // Already on the main thread here, so closeDialog runs at once instead of being posted
        // after the new dialog is shown.
        closeDialog()
        // Sizes are dp times density: at density 2 the padding is 40 px, the minimum width 220 px
        // and the corner radius 20 px.
        val density = context.resources.displayMetrics.density
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (20 * density).toInt()
            setPadding(pad, pad, pad, pad)
            minimumWidth = (110 * density).toInt()
            background = GradientDrawable().apply {
                setColor(panelColor)
                cornerRadius = 10 * density
            }
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = msg
                setTextColor(textColor)
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(0, (10 * density).toInt(), 0, 0)
            })
        }
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(panel)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            // Back cancels it, but a touch outside the panel does not.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * Runs the action inline on the main thread, otherwise posts it; posted actions run later, in
     * the order they were posted.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
