/*
 * Each time the timer fires, counts a shared counter down on the UI thread and shows the number
 * left. At zero it enables the normal button, replaces the number with the close icon and stops
 * both this task and its timer.
 */
package com.jallenia.weather.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jallenia.weather.AdBaseActivity
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class SuccessCountdownTask(
    private val activity: AdBaseActivity<*, *>,
    private val num: Ref.IntRef,
    private val tvCountdownNum: TextView,
    private val tvNormalButton: TextView,
    private val ivClose: ImageView,
    private val dialogTimer: Timer
) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // Decremented before the check, so a start of 3 shows 2, then 1, and finishes on the
            // third run; the start must be above zero for the equality test to stop the task.
            num.element--
            tvCountdownNum.visibility = View.VISIBLE
            tvCountdownNum.text = num.element.toString()
            if (num.element == 0) {
                tvNormalButton.isEnabled = true
                tvCountdownNum.visibility = View.GONE
                ivClose.visibility = View.VISIBLE
                cancel()
                dialogTimer.cancel()
            }
        }
    }
}
