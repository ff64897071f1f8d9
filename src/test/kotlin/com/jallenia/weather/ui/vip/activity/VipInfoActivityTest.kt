/*
 * Exercises VipInfoActivity with AccountTestApp running. The test class subscribes to EventBus and
 * records every AdSwitchEvent in order. open() builds the page, keeps its controller and waits
 * until a price is shown. tearDown destroys every kept page before it unregisters and stops the
 * app. One test takes a signed-out user and then a phone-signed-in user through paying and expects
 * no membership and no ad switch. The other takes the free trial, expects ads off and a membership
 * that is not paid, then idles past midnight to see the trial end.
 */
package com.jallenia.weather.ui.vip.activity

import com.jallenia.weather.testing.waitFor
import android.os.Looper
import apiserver.ApiServer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.ui.login.activity.LoginActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J-VIP-1 and J-VIP-3: the VIP centre. */
@RunWith(RobolectricTestRunner::class)
class VipInfoActivityTest {

    /**
     * Each event's isShowAd is appended in arrival order. The sequence false then true means ads
     * were turned off and later back on.
     */
    private val adSwitches = mutableListOf<Boolean>()
    /**
     * Controllers of every page opened, kept so tearDown can destroy each one.
     */
    private val screens = mutableListOf<ActivityController<VipInfoActivity>>()

    @Subscribe
    fun onAdSwitch(event: AdSwitchEvent) {
        adSwitches += event.isShowAd
    }

    @Before
    fun setUp() {
        AccountTestApp.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // Pages are destroyed before the subscriber is removed and the app is stopped, so their
        // events still reach this list.
        screens.forEach { it.pause().stop().destroy() }
        EventBus.getDefault().unregister(this)
        AccountTestApp.stop()
    }

    private fun open(): VipInfoActivity {
        val activity = Robolectric.buildActivity(VipInfoActivity::class.java).also { screens += it }.setup().get()
        // The price shows once the packages are loaded, so waiting for it means the page's data is
        // in.
        waitFor { activity.getMDataBinding().tvPrice.text.isNotEmpty() }
        return activity
    }

    @Test
    fun theCentreListsThePackagesAndAnUnpaidPurchaseGivesNoVip() {
        val activity = open()
        val screen = activity.getMDataBinding()
        // The free trial card, then the four packages; the first package is chosen.
        assertEquals(5, screen.recycleVip.adapter!!.itemCount)
        assertEquals("6元", screen.tvPrice.text.toString())
        assertEquals("包月", screen.tvTotalDay.text.toString())
        assertEquals("点击登录", screen.tvName.text.toString())

        // A tourist is sent to sign in first.
        screen.rlPay.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Signed in with a phone: WeChat Pay needs WeChat, Alipay answers not paid.
        val phone = "13700001111"
        runBlocking { execute { api.sendMobileCode(hashMapOf("mobile" to phone)) } }
        // The login uses the code ApiServer recorded for this phone. The !! fails if
        // sendMobileCode recorded no code.
        val login = runBlocking { execute { api.doMobileLogin(hashMapOf("mobile" to phone, "verifyCode" to ApiServer.sentCode(phone)!!)) } }
        // The successful login result is stored as the current login, so the next pay click
        // proceeds as a signed-in user.
        LoginManager.setLoginInfo((login as Result.Success).data)
        screen.rlPay.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "您还未安装微信客户端" }
        // Choosing the Alipay option before paying again switches the payment route.
        screen.rlZfb.performClick()
        screen.rlPay.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "支付未完成" }

        // Back on the page, membership is read again.
        LoginManager.memberInfo = null
        // memberInfo was cleared just before, so the wait below passes only once resuming the page
        // has fetched it again.
        screens.last().pause().resume()
        waitFor { LoginManager.memberInfo != null }
        assertFalse(LoginManager.isMember())
        assertEquals("开通会员享多项VIP特权", screen.tvDate.text.toString())
        // No membership came from the unpaid purchase, so no ad switch was posted.
        assertTrue(adSwitches.isEmpty())
    }

    @Test
    fun theFreeTrialTurnsAdsOffUntilMidnight() {
        val activity = open()
        val list = activity.getMDataBinding().recycleVip
        list.measure(0, 0)
        // Measuring and laying out the list at a fixed size creates its view holders, so position
        // 0 can be found and clicked.
        list.layout(0, 0, 1080, 600)
        // The trial card: a rewarded video (the stand-in reports it watched), then the gift.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { adSwitches.isNotEmpty() }
        assertEquals(listOf(false), adSwitches)
        assertTrue(LoginManager.isMember())
        assertFalse(LoginManager.isPaymentMember())
        // Once the trial is taken its card is removed, leaving the four packages.
        assertEquals(4, list.adapter!!.itemCount)

        // At midnight the trial ends and the ads come back.
        val now = java.util.Calendar.getInstance()
        val midnight = (now.clone() as java.util.Calendar).apply {
            add(java.util.Calendar.DAY_OF_MONTH, 1)
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }
        // Idling for the time to the next midnight plus one second runs whatever the page
        // scheduled for midnight. At 23:00 that is 3,601,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(midnight.timeInMillis - now.timeInMillis + 1000))
        // The second event turns ads back on.
        assertEquals(listOf(false, true), adSwitches)
        assertFalse(LoginManager.isMember())
        assertEquals("您的会员体验已经到期", ShadowToast.getTextOfLatestToast())
    }
}
