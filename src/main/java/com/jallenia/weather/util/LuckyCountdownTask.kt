/*
 * Timer tick that counts num down on the UI thread and shows each value in tv_countdownNum. When
 * num reaches zero it enables tv_normal_button, hides the counter, shows iv_close, and cancels
 * both itself and dialogTimer.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class LuckyCountdownTask(
    private val activity: Activity,
    private val num: Ref.IntRef,
    private val tv_countdownNum: TextView,
    private val tv_normal_button: TextView,
    private val iv_close: ImageView,
    private val dialogTimer: Timer
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            num.element--
            tv_countdownNum.visibility = View.VISIBLE
            tv_countdownNum.text = num.element.toString()
            if (num.element == 0) {
                tv_normal_button.isEnabled = true
                tv_countdownNum.visibility = View.GONE
                iv_close.visibility = View.VISIBLE
                // Cancelling the Timer as well as the task ends the Timer's thread, so no further
                // ticks run.
                cancel()
                dialogTimer.cancel()
            }
        }
    }
}
