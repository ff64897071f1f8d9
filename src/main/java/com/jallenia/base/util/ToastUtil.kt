package com.jallenia.base.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Toasts on the main thread, whichever thread calls. A new toast replaces the one still showing.
 */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null

    fun showShort(msg: String) {
        show(msg, Toast.LENGTH_SHORT)
    }

    fun showLong(msg: String) {
        show(msg, Toast.LENGTH_LONG)
    }

    private fun show(msg: String, duration: Int) {
        if (msg.isEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast?.cancel()
            toast = Toast.makeText(Utils.getApp(), msg, duration).also { it.show() }
        } else {
            mainHandler.post { show(msg, duration) }
        }
    }
}
