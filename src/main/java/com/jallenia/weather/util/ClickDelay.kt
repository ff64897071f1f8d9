package com.jallenia.weather.util

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/** Time of the last click let through, per view; kept across re-registered listeners. */
private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * Click listener that lets one click through and ignores further clicks on the same view for
 * [delayMillis] ms, so a quick double tap doesn't run [action] twice.
 */
fun View.clickDelay(delayMillis: Long = 1000L, action: () -> Unit) {
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[view]
        if (last == null || now - last >= delayMillis) {
            lastClickTimes[view] = now
            action()
        }
    }
}

/** [View.clickDelay] with the view as an argument (its own JVM name: the two would clash). */
@JvmName("clickDelayOn")
fun clickDelay(view: View, clickDelay: Long = 1000L, action: () -> Unit) {
    view.clickDelay(clickDelay, action)
}
