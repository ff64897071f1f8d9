/*
 * Signs in on LoginVerifyActivity with a phone and the code ApiServer records for it. It covers
 * the right code, a wrong code and the checks made before any code is sent. openAndSendCode types
 * the phone, taps send, waits for the sent toast and reads the code back through
 * ApiServer.sentCode, so both login tests start from the same request. LoginSuccessEvent posts are
 * gathered through the EventBus subscription, and an empty list means no sign-in happened.
 */
package com.jallenia.weather.ui.login.activity

import com.jallenia.weather.testing.waitFor
import apiserver.ApiServer
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.event.LoginSuccessEvent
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
import org.robolectric.shadows.ShadowToast

/** J-LOGIN-3: phone sign-in with the code the SMS stand-in sends. */
@RunWith(RobolectricTestRunner::class)
class LoginVerifyActivityTest {

    private val phone = "13800001234"
    private val logins = mutableListOf<LoginSuccessEvent>()

    @Subscribe
    fun onLogin(event: LoginSuccessEvent) {
        logins += event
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

    private fun openAndSendCode(): Pair<LoginVerifyActivity, String> {
        val activity = Robolectric.buildActivity(LoginVerifyActivity::class.java).setup().get()
        val screen = activity.getMDataBinding()
        screen.etPhone.setText(phone)
        screen.tvSendCode.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        // The send button is disabled once a code has gone out.
        assertFalse(screen.tvSendCode.isEnabled)
        return activity to ApiServer.sentCode(phone)!!
    }

    @Test
    fun theCodeSentToThePhoneSignsIn() {
        val (activity, code) = openAndSendCode()
        activity.getMDataBinding().etCode.setText(code)
        activity.getMDataBinding().tvLogin.performClick()

        waitFor { activity.isFinishing }
        assertEquals(phone, LoginManager.getUserInfo()?.mobile)
        assertTrue(LoginManager.isBindMobile())
        assertEquals(listOf(0), logins.map { it.type })
    }

    @Test
    fun aWrongCodeIsRefused() {
        val (activity, code) = openAndSendCode()
        // Picks any code other than the sent one: 000000, or 111111 when the sent code happens to
        // be 000000.
        activity.getMDataBinding().etCode.setText(if (code == "000000") "111111" else "000000")
        activity.getMDataBinding().tvLogin.performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == "登录失败，请检查验证码" }
        // A refused code keeps the screen open, binds no phone and posts no event.
        assertFalse(activity.isFinishing)
        assertFalse(LoginManager.isBindMobile())
        assertTrue(logins.isEmpty())
    }

    @Test
    fun signingInNeedsAPhoneNumberAndASentCode() {
        val activity = Robolectric.buildActivity(LoginVerifyActivity::class.java).setup().get()
        val screen = activity.getMDataBinding()
        // A seven-digit number is rejected before any code is requested.
        screen.etPhone.setText("1380000")
        screen.tvSendCode.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        screen.etPhone.setText(phone)
        // A valid number with no code requested blocks login with its own toast.
        screen.tvLogin.performClick()
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast())
        assertTrue(logins.isEmpty())
    }
}
