package com.jallenia.base.util

/**
 * Shows a short message to the user and writes it to the log.
 */
object Logger {

    fun log(msg: String) {
        LogUtil.d(msg)
        ToastUtil.showShort(msg)
    }
}
