/*
 * Closes the dialog, then calls doublePoint with the received doublePointSecret; its
 * ReceiveGoldData result goes to a new GoldDialogLambda, which shows the gold dialog again.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Dialog

import com.jallenia.base.data.bean.ReceiveGoldData

import kotlin.jvm.internal.Lambda

internal class GoldDialogDoublePointLambda(
    private val dialog: Dialog,
    private val fragment: NewWeatherFragment,
    private val receiveData: ReceiveGoldData
) : Lambda<Unit>(0), Function0<Unit>  {
    override fun invoke() {
        dialog.dismiss()
        fragment.mViewModel.doublePoint(
            receiveData.doublePointSecret,
            GoldDialogLambda(fragment)
        )
    }
}
