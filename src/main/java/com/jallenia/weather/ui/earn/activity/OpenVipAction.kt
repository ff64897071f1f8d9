/*
 * Singleton action that posts LoginSuccessEvent(0) on the default EventBus each time it is
 * invoked.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.event.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus

internal object OpenVipAction : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(LoginSuccessEvent(0))
    }

}
