/*
 * Checks AboutActivity's AboutFragment, AccountSetActivity and SettingActivity: the version line,
 * the agreement links, cancelling an account and logging out. The app starts as a tourist, so the
 * cancel and logout tests first call signInWithPhone. That helper logs in through the API
 * directly, stores the result in LoginManager and returns the account id. The EventBus
 * subscriptions turn login and ad-switch events into strings in one list, so a test can assert
 * which events came and in what order.
 */
package com.jallenia.weather.ui.other.activity

import com.jallenia.weather.testing.waitFor
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.collectUserInfoUrl
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentAboutBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.extension.channelApiVersion
import com.jallenia.weather.ui.earn.activity.SettingActivity
import com.jallenia.weather.ui.tool.activity.AboutFragment
import com.jallenia.weather.ui.tool.activity.AccountSetActivity
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity
import com.jallenia.weather.ui.web.WebViewActivity
import androidx.databinding.DataBindingUtil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.Duration

/** J-SET-2, J-LOGIN-4/5: the about page, the account and settings screens of other flavours, and leaving an account on them. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    private val events = mutableListOf<Any>()

    @Subscribe
    fun onLogin(event: LoginSuccessEvent) {
        events += "login ${event.type}"
    }

    @Subscribe
    fun onAdSwitch(event: AdSwitchEvent) {
        events += "ads ${event.isShowAd}"
    }

    @Before
    fun setUp() {
        AccountTestApp.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        AccountTestApp.stop()
    }

    /** Signs in with the phone (its code a while after the last one, as the server asks); the account's id. */
    private fun signInWithPhone(): String {
        val phone = "13600002222"
        // Clock.offset wraps the current clock, so offsets stack: two sign-ins in one test put the
        // server four minutes ahead.
        ApiServer.clock = Clock.offset(ApiServer.clock, Duration.ofMinutes(2))
        runBlocking { execute { api.sendMobileCode(hashMapOf("mobile" to phone)) } }
        val login = runBlocking { execute { api.doMobileLogin(hashMapOf("mobile" to phone, "verifyCode" to ApiServer.sentCode(phone)!!)) } }
        // If the login call returns anything but Result.Success, this cast throws and the test
        // fails here.
        LoginManager.setLoginInfo((login as Result.Success).data)
        return login.data.id
    }

    private fun open(): Pair<AboutActivity, FragmentAboutBinding> {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The page's views come from the fragment's data binding, while ll_account, tv_user_info
        // and the dialog views are looked up on the activity.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as AboutFragment
        return activity to DataBindingUtil.getBinding<FragmentAboutBinding>(fragment.requireView())!!
    }

    @Test
    fun showsTheVersionAndOpensTheAgreements() {
        val (activity, page) = open()
        val invite = LoginManager.getUserInfo()!!.inviteCode
        // The version line joins the version name, channelApiVersion and the tourist's invite code
        // with single spaces.
        assertEquals("版本号1.0.6 $channelApiVersion $invite", page.tvVersion.text.toString())
        // A tourist has no account to cancel or leave.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_account).visibility)

        // Each click is followed at once by nextStartedActivity, which pops that click's intent.
        val opened = listOf<View>(page.rlService, page.rlPolicy, activity.findViewById(R.id.tv_user_info)).map {
            it.performClick()
            shadowOf(activity).nextStartedActivity
        }
        assertTrue(opened.all { it.component!!.className == WebViewActivity::class.java.name })
        assertEquals(listOf(serviceUrl, policyUrl, collectUserInfoUrl), opened.map { it.getStringExtra("url") })

        page.rlCallBack.performClick()
        assertEquals(NewFeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancellingTheAccountAsksFirst() {
        signInWithPhone()
        val account = LoginManager.getUserInfo()!!
        val (activity, page) = open()
        assertEquals(View.VISIBLE, page.tvCancel.visibility)

        page.tvCancel.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Opening the dialog alone leaves the signed-in account in place.
        assertEquals(account.id, LoginManager.getUserInfo()!!.id)

        dialog.findViewById<View>(R.id.tv_allow).performClick()
        waitFor { activity.isFinishing }
        // Once confirmed, the user is replaced by another account whose valid field is 0.
        assertNotEquals(account.id, LoginManager.getUserInfo()!!.id)
        assertEquals(0, LoginManager.getUserInfo()!!.valid)
        // Cancelling posts a login event of type -1, then an ad switch with isShowAd true, in that
        // order.
        assertEquals(listOf("login -1", "ads true"), events)
    }

    @Test
    fun loggingOutLeavesATourist() {
        signInWithPhone()
        val (activity, page) = open()
        page.tvLogout.performClick()

        waitFor { activity.isFinishing }
        assertFalse(LoginManager.isBindMobile())
        // Logging out from the about page posts the same two events as cancelling.
        assertEquals(listOf("login -1", "ads true"), events)
    }

    @Test
    fun accountSetShowsTheMaskedPhoneAndExitsToANewTouristAfterConfirming() {
        val account = signInWithPhone()
        val activity = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        // The masked phone keeps the first three and last four digits: 13600002222 shows as
        // 136***2222.
        assertEquals("136***2222", activity.findViewById<TextView>(R.id.tvName).text.toString())

        activity.findViewById<View>(R.id.tvExit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor { activity.isFinishing }
        assertNotEquals(account, LoginManager.getUserInfo()!!.id)
        assertFalse(LoginManager.isBindMobile())
        // Unlike the about page, exiting here posts only the ad switch, with no login event.
        assertEquals(listOf("ads true"), events)
        // Only logged out: the phone's account is still there.
        assertEquals(account, signInWithPhone())
    }

    @Test
    fun settingsCancelTheAccountAfterAskingAndLogOutAtOnce() {
        val account = signInWithPhone()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvCancel).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("注销后账号下全部权益会被清除，是否继续注销？", dialog.findViewById<TextView>(R.id.tv_des).text.toString())
        dialog.findViewById<View>(R.id.tv_allow).performClick()
        waitFor { settings.isFinishing }
        assertFalse(LoginManager.isBindMobile())
        // Cancelling from settings posts the same two events as cancelling from the about page.
        assertEquals(listOf("login -1", "ads true"), events)
        // The account is gone: the phone now goes to the new tourist.
        val next = signInWithPhone()
        assertNotEquals(account, next)

        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        again.findViewById<View>(R.id.tvLogout).performClick()
        waitFor { again.isFinishing }
        assertFalse(LoginManager.isBindMobile())
        // Logging out from settings keeps the account, so the same phone signs back into next.
        assertEquals(next, signInWithPhone())
    }
}
