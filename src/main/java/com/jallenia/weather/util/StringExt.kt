package com.jallenia.weather.util

import com.didichuxing.doraemonkit.util.ClipboardUtils
import com.jallenia.base.util.ToastUtil

/** Puts the text on the clipboard. */
fun String.copyText() {
    ClipboardUtils.copyText(this)
}

/** Shows the text in a short toast. */
fun String.toast() {
    ToastUtil.showShort(this)
}
