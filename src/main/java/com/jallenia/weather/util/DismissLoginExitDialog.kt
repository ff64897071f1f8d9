/*
 * Click handler that only dismisses the given dialog and runs no other callback.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal class DismissLoginExitDialog(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
