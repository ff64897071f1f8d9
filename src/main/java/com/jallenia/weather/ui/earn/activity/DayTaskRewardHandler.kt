/*
 * Receives the reward from completing a daily task and passes it to the fragment's
 * showGetGoldDialog.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.ReceiveGoldData

internal class DayTaskRewardHandler(private val fragment: TaskCenterFragment) : (ReceiveGoldData) -> Unit {
    override fun invoke(data: ReceiveGoldData) {
        fragment.showGetGoldDialog(data)
    }

}
