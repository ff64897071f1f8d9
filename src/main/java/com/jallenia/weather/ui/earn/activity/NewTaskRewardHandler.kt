/*
 * Receives a new-task reward result and passes it to the fragment's showGetGoldDialog for display.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.ReceiveGoldData

internal class NewTaskRewardHandler(private val fragment: TaskCenterFragment) :
    (ReceiveGoldData) -> Unit {
    override fun invoke(data: ReceiveGoldData) {
        fragment.showGetGoldDialog(data)
    }

}
