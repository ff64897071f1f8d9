/*
 * Hands the confirm callback a dismiss action, so that callback decides when the dialog closes.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal class VipConfirmAction(
    private val onConfirm: Function1<Function0<Unit>, Unit>,
    private val dialog: Dialog
) : Function0<Unit> {
    override fun invoke() {
        onConfirm(DismissVipDialogAction(dialog))
    }
}
