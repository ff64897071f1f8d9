package com.jallenia.weather.ui.earn.activity

import android.view.View
import android.widget.TextView
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.ui.earn.EarnTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** 拆红包 (J-EARN-18): each stage is opened by a video and pays what the stage shows. */
@RunWith(RobolectricTestRunner::class)
class RemoveRedActivityTest : EarnTestBase() {

    /** What the stages show, in points: 0.3, 0.5, 0.8 and 1 yuan. */
    private val stages = listOf(3000, 5000, 8000, 10000)

    private fun opened(): Int = call { api.barrierProgress(HashMap()) }.continuityNumber

    @Test
    fun aStagePaysItsRewardAndTheNextOneFollows() {
        val activity = Robolectric.buildActivity(RemoveRedActivity::class.java).setup().get()

        // On opening, the current stage's video plays at once and its packet is opened. (The
        // stand-in's video ends at once, so the screen's second progress load may open one more.)
        waitFor {
            val n = opened()
            n >= 1 && activity.currentStormIndex == n && PointInfoHelper.pointInfo.point == stages.take(n).sum() &&
                ShadowDialog.getLatestDialog()?.isShowing == true
        }
        val paid = stages.take(opened()).sum()
        assertEquals(paid, call { api.pointInfo(HashMap()) }.point)
        assertTrue(activity.getMDataBinding().tvGold.text.startsWith("$paid"))
        val dialog = ShadowDialog.getLatestDialog()
        val money = dialog.findViewById<TextView>(R.id.tv_money).text.toString()
        assertEquals("%.1f".format(stages[opened() - 1] / 10000.0).trimEnd('0').trimEnd('.'), money)

        // "看视频拆下一个红包" opens the next stage.
        val before = opened()
        dialog.findViewById<View>(R.id.rl_button).performClick()
        waitFor { opened() == before + 1 && activity.currentStormIndex == before + 1 }
        assertEquals(paid + stages[before], call { api.pointInfo(HashMap()) }.point)
    }
}
