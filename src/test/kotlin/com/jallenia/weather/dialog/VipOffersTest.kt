/*
 * Exercises four VIP offers through Robolectric activities and dialogs. Each test starts from a
 * cleared cache with AccountTestApp running, and ends with subscribers unregistered. A first start
 * is simulated by building SplashActivity, accepting its agreement, letting a second of looper
 * time pass and then building the AddCityActivity it started. After that a VIP offer should show,
 * unless LoginManager.memberInfo marks a member. The other tests open the open-VIP dialog, the
 * ad-free product dialog fed by a real api call and the rights intro, and check what each button
 * leads to.
 */
package com.jallenia.weather.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.R
import com.jallenia.weather.manager.MemberManager
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.clearCache
import com.jallenia.weather.testing.unregisterSubscribers
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.splash.SplashActivity
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/**
 * The VIP offers: the first start's (J-SPLASH-5), the open-VIP dialog (J-VIP-4), the ad-free
 * product (J-VIP-5) and the VIP rights intro (J-VIP-6).
 */
@RunWith(RobolectricTestRunner::class)
class VipOffersTest {

    @Before
    fun setUp() {
        clearCache()
        AccountTestApp.start()
    }

    @After
    fun tearDown() {
        unregisterSubscribers()
        AccountTestApp.stop()
    }

    /**
     * Moves the main looper's clock forward by millis and runs whatever falls due; with the
     * default of 0 it runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun host() = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()

    /** The launcher on a first start: the agreement is accepted, then the screen it opens (no city yet: AddCity). */
    private fun agreeOnFirstStart() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_allow).performClick()
        // One second of looper time lets the screen that follows the agreement be started before
        // nextStartedActivity is read.
        idle(1000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AddCityActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(AddCityActivity::class.java, next).setup()
        idle()
    }

    /**
     * Only shown BuyVipDialogs that are still showing count, so an offer dismissed in an earlier
     * step is not counted again.
     */
    private fun vipOffers() = ShadowDialog.getShownDialogs().filter { it is BuyVipDialog && it.isShowing }

    @Test
    fun agreeingOnAFirstStartOffersVipUnlessTheUserPays() {
        agreeOnFirstStart()
        assertEquals(1, vipOffers().size)
        vipOffers().forEach { it.dismiss() }

        // a first start again, by a paying member
        clearCache()
        LoginManager.memberInfo = VipInfoBean(isMember = 1)
        agreeOnFirstStart()
        assertTrue(vipOffers().isEmpty())
    }

    @Test
    fun theOpenVipDialogGoesToTheVipCentreOrGivesATrialForAVideo() {
        val host = host()
        MemberManager.showOpenVipDialog(host)
        val first = ShadowDialog.getLatestDialog()
        // a second call replaces the first dialog
        MemberManager.showOpenVipDialog(host)
        assertFalse(first.isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_open_vip).performClick()
        assertEquals(VipInfoActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        MemberManager.showOpenVipDialog(host)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_experience).performClick()
        // Two seconds of looper time let the trial's delayed work finish before the member state
        // and the toast are checked.
        idle(2000)
        assertTrue(LoginManager.isTemporaryMember())
        assertEquals("您的体验会员已经开启", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAdFreeProductIsOrderedAndStaysUnpaid() {
        val host = host()
        // The offer data comes from the same api call the app makes, run here with runBlocking;
        // the cast fails the test if the call returns anything but Result.Success.
        val info = (runBlocking { execute { api.showTcInfo(HashMap()) } } as Result.Success).data
        val dialog = FreeAdDialog(host, info).also { it.show(host.supportFragmentManager) }
        idle()
        val view = dialog.requireView()
        assertEquals(info.list!![0].title, view.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The price label is the first item's amount followed by 元, so an amount of 30 would read
        // 30元.
        assertEquals("${info.list!![0].amount}元", view.findViewById<TextView>(R.id.tvPrice).text.toString())

        // Alipay by default: the order is made and its payment asked for, which the user leaves
        view.findViewById<View>(R.id.btnPay).performClick()
        // Polled rather than read once, because creating the order and asking for its payment
        // finish asynchronously.
        waitFor { ShadowToast.getTextOfLatestToast() == "支付未完成" }
        assertTrue(dialog.requireDialog().isShowing)
        assertFalse(MemberManager.getVipStatus())
    }

    @Test
    fun theRightsIntroSaysWhetherToOpenVip() {
        val host = host()
        val answers = ArrayList<Boolean>()
        // Each button gets a fresh dialog, so answers collects one value per button in this order:
        // confirm reports true, while cancel and close each report false.
        for (button in listOf(R.id.btnConfirm, R.id.btnCancel, R.id.ivClose)) {
            val intro = VipRightsDialog().apply { onCloseAction = { answers += it } }
            intro.show(host.supportFragmentManager)
            idle()
            intro.requireView().findViewById<View>(button).performClick()
            idle()
            assertFalse(intro.isAdded)
        }
        assertEquals(listOf(true, false, false), answers)
    }
}
