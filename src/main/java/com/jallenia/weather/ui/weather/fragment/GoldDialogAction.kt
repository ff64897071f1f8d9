/*
 * Dismisses the reward dialog, then asks the view model to double the points using the received
 * data's secret, showing a new gold dialog with the result.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Dialog
import com.jallenia.base.data.bean.ReceiveGoldData

/** 关闭弹窗并领取双倍金币 */
internal class GoldDialogAction(
    private val dialog: Dialog,
    private val fragment: HomeContainerFragment,
    private val receiveData: ReceiveGoldData
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.mViewModel.doublePoint(receiveData.doublePointSecret) {
            fragment.showGetGoldDialog(it)
        }
    }

}
