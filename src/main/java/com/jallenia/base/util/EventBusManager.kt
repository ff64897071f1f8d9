/*
 * Posts to the default EventBus through one lazily made instance, so subscribers register with
 * EventBus.getDefault().
 */
package com.jallenia.base.util

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus, EventBus.getDefault() underneath.
 */
class EventBusManager private constructor() {

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    companion object {
        val instance: EventBusManager by lazy { EventBusManager() }
    }
}
