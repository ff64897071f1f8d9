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

    private fun opened(): Int = call { api.barrierProgress(HashMap()) }.continuityNumber

    @Test
    fun aStagePaysItsRewardAndTheNextOneFollows() {
        val activity = Robolectric.buildActivity(RemoveRedActivity::class.java).setup().get()

        // On opening, the first stage's video plays at once and its packet (0.3 yuan) is opened.
        waitFor { activity.currentStormIndex == 1 && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, opened())
        assertEquals(3000, call { api.pointInfo(HashMap()) }.point)
        assertEquals(3000, PointInfoHelper.pointInfo.point)
        assertTrue(activity.getMDataBinding().tvGold.text.startsWith("3000"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("0.3", dialog.findViewById<TextView>(R.id.tv_money).text.toString())

        // "看视频拆下一个红包" opens the next stage (0.5 yuan).
        dialog.findViewById<View>(R.id.rl_button).performClick()
        waitFor { activity.currentStormIndex == 2 }
        assertEquals(2, opened())
        assertEquals(3000 + 5000, call { api.pointInfo(HashMap()) }.point)
    }
}
