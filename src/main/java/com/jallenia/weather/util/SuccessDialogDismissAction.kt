/*
 * Stateless dialog callback that dismisses whatever dialog it is given.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal object SuccessDialogDismissAction : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
