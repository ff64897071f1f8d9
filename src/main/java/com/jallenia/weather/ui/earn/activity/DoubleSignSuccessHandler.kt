/*
 * Handles a double sign-in reward by posting DoubleSignSuccessEvent on the default EventBus, then
 * passing the reward to the fragment's showGetGoldDialog.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.weather.event.DoubleSignSuccessEvent
import org.greenrobot.eventbus.EventBus

internal class DoubleSignSuccessHandler(private val fragment: TaskCenterFragment) : (ReceiveGoldData) -> Unit {
    override fun invoke(data: ReceiveGoldData) {
        EventBus.getDefault().post(DoubleSignSuccessEvent())
        fragment.showGetGoldDialog(data)
    }
}
