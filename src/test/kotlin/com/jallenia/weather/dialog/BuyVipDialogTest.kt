/*
 * Drives the VIP upsell sheet on a real activity: it opens the sheet, waits for its package list
 * and taps pay while the agreement box is still unticked. The agreement dialog then opens over the
 * sheet, and confirming it ticks the sheet's box and lets the pay step go on. With no WeChat
 * client present, that step ends in the not-installed toast, while the sheet stays open with its
 * pay label set to the sign-in-and-open text. AccountTestApp.start and stop bracket each test.
 */
package com.jallenia.weather.dialog

import com.jallenia.weather.testing.waitFor
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.R
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J-VIP-2: the VIP upsell sheet a screen offers (AdBaseActivity.showRechargeVipDialog). */
@RunWith(RobolectricTestRunner::class)
class BuyVipDialogTest {

    @Before
    fun setUp() = AccountTestApp.start()

    @After
    fun tearDown() = AccountTestApp.stop()

    @Test
    fun payingAsksForTheAgreementThenForWechat() {
        val activity = Robolectric.buildActivity(NewFeedBackActivity::class.java).setup().get()
        activity.showRechargeVipDialog()
        val sheet = ShadowDialog.getLatestDialog()
        val packages = sheet.findViewById<RecyclerView>(R.id.rcvView)
        // The packages arrive asynchronously, so the test polls until the adapter holds all five
        // rows before it touches the pay button.
        waitFor { packages.adapter!!.itemCount == 5 }

        // The agreement first; agreeing goes on to pay, which for a tourist is a WeChat sign-in.
        sheet.findViewById<View>(R.id.rlPay).performClick()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement !== sheet && agreement.isShowing)
        assertFalse(sheet.findViewById<CheckBox>(R.id.checkBox).isChecked)
        agreement.findViewById<View>(R.id.must_confirm_any).performClick()
        assertTrue(sheet.findViewById<CheckBox>(R.id.checkBox).isChecked)
        // Runs 100 ms of main-looper time so that work posted after the agreement is confirmed can
        // run before the toast is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitFor { ShadowToast.getTextOfLatestToast() == "您还未安装微信客户端" }
        assertTrue(sheet.isShowing)
        assertEquals("登录并开通", sheet.findViewById<android.widget.TextView>(R.id.tvPay).text.toString())
        sheet.dismiss()
    }
}
