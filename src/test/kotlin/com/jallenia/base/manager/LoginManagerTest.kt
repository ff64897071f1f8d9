/*
 * Checks LoginManager's membership rules under Robolectric. A paid membership counts until its end
 * time and belongs to the user who was logged in when it was set. A trial counts on the day it
 * starts but not two days later. Each test logs in a user of its own before setting membership
 * data.
 */
package com.jallenia.base.manager

import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.VipInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {
    private val hour = 3_600_000L

    @Test
    fun membershipLastsUntilItsEndAndStaysWithItsUser() {
        // Logging in with a mobile number counts as a bound mobile but not as bound WeChat.
        LoginManager.setLoginInfo(LoginInfoBean(id = "1", token = "t1", mobile = "13800000000"))
        assertTrue(LoginManager.isLogin())
        assertTrue(LoginManager.isBindMobile())
        assertFalse(LoginManager.isBindWeChat())

        LoginManager.setMemberInfo(VipInfoBean(isMember = 1, memberExceedTime = System.currentTimeMillis() + hour))
        assertTrue(LoginManager.isMember())
        // An end time an hour past ends the membership, even with isMember still 1.
        LoginManager.setMemberInfo(VipInfoBean(isMember = 1, memberExceedTime = System.currentTimeMillis() - hour))
        assertFalse(LoginManager.isMember())

        LoginManager.setMemberInfo(VipInfoBean(isMember = 1, memberExceedTime = System.currentTimeMillis() + hour))
        // Logging in as another user drops the first user's membership, and the token becomes the
        // new user's.
        LoginManager.setLoginInfo(LoginInfoBean(id = "2", token = "t2"))
        assertFalse(LoginManager.isPaymentMember())
        assertEquals("t2", LoginManager.getToken())
    }

    @Test
    fun aTrialMakesAMemberForTheDayItStarted() {
        LoginManager.setLoginInfo(LoginInfoBean(id = "3", token = "t3"))
        LoginManager.memberExperienceTime = System.currentTimeMillis()
        assertTrue(LoginManager.isMember())
        assertFalse(LoginManager.isPaymentMember())

        // A trial begun 48 hours ago no longer makes a member.
        LoginManager.memberExperienceTime = System.currentTimeMillis() - 48 * hour
        assertFalse(LoginManager.isMember())
    }
}
