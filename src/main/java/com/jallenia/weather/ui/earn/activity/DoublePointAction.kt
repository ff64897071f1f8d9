/*
 * Asks the view model to double a received reward using its secret and description type, and shows
 * the doubled result in a new gold dialog.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.ReceiveGoldData
import kotlin.jvm.internal.Ref.BooleanRef

internal class DoublePointAction(
    private val receiveData: ReceiveGoldData,
    private val closeViaReceive: BooleanRef,
    private val fragment: TaskCenterFragment
) : Function0<Unit> {
    override fun invoke() {
        // For account type 1 this sets the shared flag, so GoldDialogCloseAction then skips its
        // interstitial.
        if (receiveData.accountType == 1) {
            closeViaReceive.element = true
        }
        fragment.mViewModel.doublePoint(
            receiveData.doublePointSecret,
            receiveData.desType,
            GoldDialogRewardHandler(fragment)
        )
    }
}
