/*
 * Claims the doubled sign-in reward: with a non-empty secret it asks the fragment's view model to
 * redeem it, and in the callback broadcasts success and shows the gold dialog.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.weather.event.DoubleSignSuccessEvent
import org.greenrobot.eventbus.EventBus

/** 领取双倍签到奖励 */
internal class DoubleSignAction(
    private val doublePointSecret: String,
    private val fragment: HomeContainerFragment
) : () -> Unit {
    override fun invoke() {
        if (doublePointSecret != "") {
            fragment.mViewModel.receiveDoubleSignPoint(doublePointSecret){
                // The event is posted before the dialog shows the returned data, both inside the
                // view model's callback.
                EventBus.getDefault().post(DoubleSignSuccessEvent())
                fragment.showGetGoldDialog(it)
            }
        }
    }

}
