/*
 * Runs the supplied cancel callback and then dismisses the dialog, in that order, on each call.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal class VipCancelAction(
    private val onCancel: Function0<Unit>,
    private val dialog: Dialog
) : Function0<Unit> {
    override fun invoke() {
        onCancel()
        dialog.dismiss()
    }
}
