/*
 * Checks LoginActivity's two sign-in routes. Without WeChat, only the phone entry shows, and it
 * hands over to LoginVerifyActivity. A WeChatAuthEvent posted on EventBus signs in with WeChat and
 * finishes the screen. The test subscribes to EventBus around each test to record
 * LoginSuccessEvent types. It keeps every built controller in screens, so tearDown can pause, stop
 * and destroy each activity before the app stops.
 */
package com.jallenia.weather.ui.login.activity

import com.jallenia.weather.testing.waitFor
import android.view.View
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.event.WeChatAuthEvent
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

/** J-LOGIN-2: the WeChat sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val logins = mutableListOf<LoginSuccessEvent>()
    private val screens = mutableListOf<ActivityController<LoginActivity>>()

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
        screens.forEach { it.pause().stop().destroy() }
        EventBus.getDefault().unregister(this)
        AccountTestApp.stop()
    }

    @Test
    fun withoutWechatOnlyThePhoneSignInIsOffered() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).also { screens += it }.setup().get()
        val screen = activity.getMDataBinding()
        // The WeChat entry is hidden, leaving only the phone route.
        assertEquals(View.GONE, screen.rlLoginWx.visibility)

        screen.llLoginPhone.performClick()
        assertEquals(LoginVerifyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Opening the phone sign-in also finishes this screen.
        waitFor { activity.isFinishing }
    }

    @Test
    fun wechatsAuthorisationSignsIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).also { screens += it }.setup().get()
        // What WXEntryActivity posts when WeChat answers with a code.
        EventBus.getDefault().post(WeChatAuthEvent("auth-code-1", 1))

        waitFor { activity.isFinishing }
        // A WeChat login binds WeChat but no phone, and posts exactly one success event, of type
        // 0.
        assertTrue(LoginManager.isBindWeChat())
        assertFalse(LoginManager.isBindMobile())
        assertEquals(listOf(0), logins.map { it.type })
    }
}
