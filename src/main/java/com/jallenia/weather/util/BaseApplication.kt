package com.jallenia.weather.util

import android.app.Dialog
import android.view.WindowManager

object BaseApplication {
    /** Share of the screen width that the reward dialogs take. */
    @JvmField
    var mWindowRatio = 0.85f
}

/** Sizes a dialog's window to `ratio` of the screen width, its height following the content. */
internal fun reset(dialog: Dialog, ratio: Float) {
    val width = (dialog.context.resources.displayMetrics.widthPixels * ratio).toInt()
    dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
}
