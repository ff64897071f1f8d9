/*
 * Click handler that runs the login callback first and then dismisses the dialog.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal class RetryLoginFirst(
    private val onLogin: () -> Unit,
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        onLogin()
        dialog.dismiss()
    }
}
