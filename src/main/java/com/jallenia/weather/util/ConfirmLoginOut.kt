/*
 * Click handler that runs the confirm callback first, and only then dismisses the dialog.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal class ConfirmLoginOut(
    private val onConfirm: () -> Unit,
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        dialog.dismiss()
    }
}
