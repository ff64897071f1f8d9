/*
 * Wraps a dialog in a no-argument callback that dismisses the dialog when invoked.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal class DismissVipDialogAction(private val dialog: Dialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
