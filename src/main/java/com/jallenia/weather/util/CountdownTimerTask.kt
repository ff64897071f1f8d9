package com.jallenia.weather.util

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * The reward dialog's countdown: shows the seconds left, then enables the button and the close
 * icon. Scheduled every second.
 */
class CountdownTimerTask(
    private val activity: Activity,
    private val countdownState: Ref.IntRef,
    private val tvCountdownNum: TextView,
    private val tvNormalButton: TextView,
    private val ivClose: ImageView?,
    private val countdownTimer: Timer
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            countdownState.element--
            tvCountdownNum.visibility = View.VISIBLE
            tvCountdownNum.text = countdownState.element.toString()
            if (countdownState.element <= 0) {
                tvNormalButton.isEnabled = true
                tvCountdownNum.visibility = View.GONE
                ivClose?.visibility = View.VISIBLE
                cancel()
                countdownTimer.cancel()
            }
        }
    }
}
