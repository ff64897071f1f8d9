/*
 * Dismisses the dialog, then asks the view model to double points using the data's
 * doublePointSecret, and routes the outcome through ReceiveGoldCallback.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Dialog

import com.jallenia.base.data.bean.ReceiveGoldData

private class GoldDoublePointAction(
    private val dialog: Dialog,
    private val fragment: WhxHomeFragment,
    private val data: ReceiveGoldData,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // ReceiveGoldCallback hands its result to showGetGoldDialog, so a new dialog can appear
        // after this one has closed.
        fragment.mViewModel.doublePoint(data.doublePointSecret, ReceiveGoldCallback(fragment))
    }
}
