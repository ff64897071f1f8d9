/*
 * Counts down the logout dialog's confirm button once per timer tick and unlocks it at zero. Each
 * run decrements the countDownNum counter shared with the caller and shows the remaining seconds
 * on the button. At zero it enables the button, resets its label and colors, and stops both this
 * task and dialogTimer.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.graphics.Color
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogLoginOutBinding
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class LoginOutCountdownTask(
    private val activity: Activity,
    private val countDownNum: Ref.IntRef,
    private val binding: DialogLoginOutBinding,
    private val dialogTimer: Timer
) : TimerTask() {
    override fun run() {
        // The work runs on the UI thread because it touches views, so the counter is also only
        // changed there.
        activity.runOnUiThread {
            countDownNum.element--
            val text = "注销（${countDownNum.element}s)"
            binding.confirm.text = text
            if (isCsszdweather()) {
                binding.confirm.shapeBuilder?.setShapeSolidColor(Color.parseColor("#6640B4C3"))
                    ?.into(binding.confirm)
            }
            // Starting from 3, the ticks show 2s and then 1s; on the third tick the 0s label is
            // replaced at once.
            if (countDownNum.element == 0) {
                binding.confirm.isEnabled = true
                binding.confirm.text = "注销"
                binding.confirm.shapeBuilder?.setShapeSolidColor(activity.getColor(R.color.colorPrimary))
                    ?.into(binding.confirm)
                if (isHnszmFrecast()) {
                    binding.cancel.shapeBuilder?.setShapeSolidColor(Color.parseColor("#0D1C1C1C"))
                        ?.into(binding.cancel)
                    binding.cancel.setTextColor(Color.parseColor("#661C1C1C"))
                    binding.confirm.setTextColor(Color.parseColor("#ffffff"))
                }
                cancel()
                dialogTimer.cancel()
            }
        }
    }
}
