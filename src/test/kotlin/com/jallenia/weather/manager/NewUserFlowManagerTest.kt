/*
 * Drives the new-user red packet dialogs one after another on a host activity. It checks the
 * points the server records at each stage: opening the packet gives 1500, and the video step
 * raises the total to 3000. The last dialog must show 0.30, and its login tap must reach the
 * callback passed to showNewUserRedPacket.
 */
package com.jallenia.weather.manager

import android.view.View
import android.widget.TextView
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.ui.earn.EarnTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The new user's red packet (J-EARN-19): a video opens it, a second video doubles it, and the
 * income it makes is offered for withdrawal through WeChat sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserFlowManagerTest : EarnTestBase() {

    /**
     * Reads the point total back from the API, so each assertion checks the recorded balance
     * rather than any text a dialog shows.
     */
    private fun points(): Int = call { api.pointInfo(HashMap()) }.point

    /**
     * Picks the last showing dialog whose tv_button text starts with the given prefix. Earlier
     * dialogs of the chain can still sit in the shown list, and last throws if nothing matches.
     */
    private fun dialogSaying(text: String) = ShadowDialog.getShownDialogs().last {
        it.isShowing && it.findViewById<TextView>(R.id.tv_button)?.text?.startsWith(text) == true
    }

    @Test
    fun thePacketIsOpenedDoubledAndOfferedForWithdrawal() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        var weChatLogin = false
        NewUserFlowManager.showNewUserRedPacket(host, true) { weChatLogin = true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_center).performClick()
        // The visible iv_x2 badge marks the opened packet. The opening request answers off the
        // main thread, so the test polls here instead of asserting at once.
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.iv_x2)?.visibility == View.VISIBLE } }
        assertEquals(1500, points())

        dialogSaying("观看视频").findViewById<View>(R.id.tv_button).performClick()
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(R.id.tv_button)?.text == "开启天气赚钱之旅" } }
        assertEquals(3000, points())

        dialogSaying("开启天气赚钱之旅").findViewById<View>(R.id.tv_button).performClick()
        val withdrawal = ShadowDialog.getLatestDialog()
        assertEquals("0.30", withdrawal.findViewById<TextView>(R.id.tv_money).text.toString())
        withdrawal.findViewById<View>(R.id.tv_login).performClick()
        assertTrue(weChatLogin)
    }
}
