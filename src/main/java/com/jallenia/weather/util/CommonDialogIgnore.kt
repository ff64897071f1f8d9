/*
 * Dialog click handler that ignores the dialog it is given and does not dismiss it.
 */
package com.jallenia.weather.util

import android.app.Dialog

import kotlin.jvm.internal.Lambda

/**
 * 点击事件，不做任何处理
 */
internal object CommonDialogIgnore : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {

    }
}
