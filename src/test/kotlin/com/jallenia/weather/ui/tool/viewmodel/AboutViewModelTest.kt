package com.jallenia.weather.ui.tool.viewmodel

import com.jallenia.weather.testing.waitFor
import apiserver.ApiServer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logging out and cancelling the account (J-LOGIN-4/5, J-SET-2), through the view model. */
@RunWith(RobolectricTestRunner::class)
class AboutViewModelTest {

    private val phone = "13900005678"

    @Before
    fun setUp() {
        AccountTestApp.start()
        // Signed in with a phone.
        runBlocking { execute { api.sendMobileCode(hashMapOf("mobile" to phone)) } }
        val login = runBlocking {
            execute { api.doMobileLogin(hashMapOf("mobile" to phone, "verifyCode" to ApiServer.sentCode(phone)!!)) }
        }
        LoginManager.setLoginInfo((login as Result.Success).data)
    }

    @After
    fun tearDown() = AccountTestApp.stop()

    private fun AboutViewModel.runToEnd(action: AboutViewModel.() -> Unit) {
        action()
        waitFor { mLoginSuccess.value == true }
    }

    @Test
    fun loggingOutLeavesANewTouristAndKeepsTheAccount() {
        val account = LoginManager.getUserInfo()!!
        AboutViewModel().runToEnd { logout() }

        val tourist = LoginManager.getUserInfo()!!
        assertNotEquals(account.id, tourist.id)
        assertEquals(0, tourist.valid)
        assertNull(tourist.mobile)
        assertTrue(LoginManager.memberInfo != null)

        // The phone signs in to the same account again.
        runBlocking { execute { api.sendMobileCode(hashMapOf("mobile" to phone)) } }
        val again = runBlocking {
            execute { api.doMobileLogin(hashMapOf("mobile" to phone, "verifyCode" to ApiServer.sentCode(phone)!!)) }
        }
        assertEquals(account.id, (again as Result.Success).data.id)
    }

    @Test
    fun cancellingTheAccountForgetsIt() {
        val account = LoginManager.getUserInfo()!!
        AboutViewModel().runToEnd { cancelLogin() }

        assertEquals(0, LoginManager.getUserInfo()!!.valid)
        runBlocking { execute { api.sendMobileCode(hashMapOf("mobile" to phone)) } }
        val again = runBlocking {
            execute { api.doMobileLogin(hashMapOf("mobile" to phone, "verifyCode" to ApiServer.sentCode(phone)!!)) }
        }
        assertNotEquals(account.id, (again as Result.Success).data.id)
    }
}
