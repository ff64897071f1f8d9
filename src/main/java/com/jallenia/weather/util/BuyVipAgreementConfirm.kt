/*
 * Wraps a confirm action: the supplied callback runs first, and the dialog is dismissed only after
 * it returns.
 */
package com.jallenia.weather.util

import android.app.Dialog

import kotlin.jvm.internal.Lambda

/**
 * 确认后执行回调并关闭对话框
 */
internal class BuyVipAgreementConfirm(
    private val onConfirm: () -> Unit,
    private val dialog: Dialog
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onConfirm.invoke()
        dialog.dismiss()
    }
}
