package com.jallenia.weather.ui.tool.activity

import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.R
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.earn.activity.SettingActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.Duration

/** The account screens other flavours open (J-LOGIN-4, J-LOGIN-5): leaving an account for a new tourist. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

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
        ApiServer.clock = Clock.offset(ApiServer.clock, Duration.ofMinutes(2))
        runBlocking { execute { api.sendMobileCode(hashMapOf("mobile" to phone)) } }
        val login = runBlocking { execute { api.doMobileLogin(hashMapOf("mobile" to phone, "verifyCode" to ApiServer.sentCode(phone)!!)) } }
        LoginManager.setLoginInfo((login as Result.Success).data)
        return login.data.id
    }

    @Test
    fun accountSetShowsTheMaskedPhoneAndExitsToANewTouristAfterConfirming() {
        val account = signInWithPhone()
        val activity = Robolectric.buildActivity(AccountSetActivity::class.java).setup().get()
        assertEquals("136***2222", activity.findViewById<TextView>(R.id.tvName).text.toString())

        activity.findViewById<View>(R.id.tvExit).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor { activity.isFinishing }
        assertNotEquals(account, LoginManager.getUserInfo()!!.id)
        assertFalse(LoginManager.isBindMobile())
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
        assertEquals(listOf("login -1", "ads true"), events)
        // The account is gone: the phone now goes to the new tourist.
        val next = signInWithPhone()
        assertNotEquals(account, next)

        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        again.findViewById<View>(R.id.tvLogout).performClick()
        waitFor { again.isFinishing }
        assertFalse(LoginManager.isBindMobile())
        assertEquals(next, signInWithPhone())
    }
}
