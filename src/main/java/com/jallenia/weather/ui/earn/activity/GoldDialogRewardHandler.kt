/*
 * Passes the doubled reward returned by DoublePointAction's request to the fragment's
 * showGetGoldDialog.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.ReceiveGoldData

internal class GoldDialogRewardHandler(private val fragment: TaskCenterFragment) :
    (ReceiveGoldData) -> Unit {
    override fun invoke(data: ReceiveGoldData) {
        fragment.showGetGoldDialog(data)
    }

}
