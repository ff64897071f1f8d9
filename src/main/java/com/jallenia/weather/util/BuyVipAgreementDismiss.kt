/*
 * Zero-argument callback that only dismisses the dialog it was built with.
 */
package com.jallenia.weather.util

import android.app.Dialog

import kotlin.jvm.internal.Lambda

/**
 * 关闭会员协议对话框
 */
internal class BuyVipAgreementDismiss(
    private val dialog: Dialog
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
