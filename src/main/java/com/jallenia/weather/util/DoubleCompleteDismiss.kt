/*
 * Dialog callback that dismisses whichever dialog is passed to it.
 */
package com.jallenia.weather.util

import android.app.Dialog

import kotlin.jvm.internal.Lambda

/**
 * 关闭翻倍完成对话框
 */
internal object DoubleCompleteDismiss : Lambda<Unit>(1), Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
