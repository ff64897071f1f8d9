/*
 * Countdown step for the exit dialog. Each run, on dialogTimer, decrements the shared counter num
 * and shows the new value on the exit button. At zero it shows the cancel button, enables exit,
 * and stops the timer.
 */
package com.jallenia.weather.util

import android.view.View
import android.widget.TextView

import com.jallenia.weather.AdBaseActivity

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.internal.Ref

/**
 * 退出对话框计时任务，倒计时结束后允许退出
 */
class ExitDialogTimerTask(
    private val activity: AdBaseActivity<*, *>,
    private val num: Ref.IntRef,
    private val tvExit: TextView,
    private val tvCancel: TextView,
    private val dialogTimer: Timer
) : TimerTask() {

    override fun run() {
        // TimerTask runs on the timer's background thread, so view updates are posted to the UI
        // thread.
        activity.runOnUiThread {
            // Pre-decrement: if num starts at 5, the first run shows "4s" and the fifth run
            // reaches 0.
            tvExit.setText("确认退出(${--num.element}s)")
            if (num.element == 0) {
                tvCancel.visibility = View.VISIBLE
                tvExit.setEnabled(true)
                tvExit.setText("确认退出")
                cancel()
                dialogTimer.cancel()
            }
        }
    }
}
