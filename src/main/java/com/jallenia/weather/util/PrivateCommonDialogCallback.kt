package com.jallenia.weather.util

import android.app.Dialog

/**
 * Takes a Dialog and ignores it, so the dialog is neither changed nor dismissed.
 */
object PrivateCommonDialogCallback : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
    }
}
