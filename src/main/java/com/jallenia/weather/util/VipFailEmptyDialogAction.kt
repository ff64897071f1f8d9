/*
 * Singleton dialog callback that receives a dialog and does nothing with it.
 */
package com.jallenia.weather.util

import android.app.Dialog

internal object VipFailEmptyDialogAction : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {}
}
