/*
 * Close callback for the gold dialog. For account type 1, when DoublePointAction has not set the
 * shared flag, it marks the fragment's data as loaded and starts an interstitial ad.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.ReceiveGoldData
import kotlin.jvm.internal.Ref.BooleanRef

internal class GoldDialogCloseAction(
    private val receiveData: ReceiveGoldData,
    private val closeViaReceive: BooleanRef,
    private val fragment: TaskCenterFragment
) : () -> Unit {
    override fun invoke() {
        if (receiveData.accountType == 1) {
            if (!closeViaReceive.element) {
                fragment.hasLoadData = true
                fragment.adStartInterstitial()
            }
        }
    }
}
