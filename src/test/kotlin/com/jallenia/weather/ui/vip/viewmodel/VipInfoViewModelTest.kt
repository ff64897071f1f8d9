package com.jallenia.weather.ui.vip.viewmodel

import com.jallenia.weather.testing.waitFor
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AccountTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The membership rules under the VIP centre (J-VIP-1, J-VIP-3), through its view model. */
@RunWith(RobolectricTestRunner::class)
class VipInfoViewModelTest {

    @Before
    fun setUp() = AccountTestApp.start()

    @After
    fun tearDown() = AccountTestApp.stop()

    @Test
    fun anUnpaidWechatOrderLeavesTheUserWithoutVip() {
        val vm = VipInfoViewModel()
        vm.getMemberInfo()
        waitFor { vm.mCurrentVip.value != null }
        assertEquals(listOf("1", "2", "3", "4"), vm.mVipInfo.value!!.priceList!!.map { it.type })
        assertEquals("1", vm.mCurrentVip.value!!.type)

        vm.mSelectIndex = 1
        vm.updateList()
        vm.getPayWechatConfig(vm.mCurrentVip.value!!.type!!)
        waitFor { vm.mPayWechatConfig.value != null }
        assertTrue(vm.mPayWechatConfig.value!!.prepayId.isNotEmpty())

        // Nothing pays the order: the membership stays off.
        vm.mVipInfo.value = null
        vm.getMemberInfo()
        waitFor { vm.mVipInfo.value != null }
        assertEquals(0, vm.mVipInfo.value!!.isMember)
        assertFalse(LoginManager.isMember())
    }

    @Test
    fun theFreeTrialIsGivenOncePerUser() {
        val vm = VipInfoViewModel()
        vm.getMemberInfo()
        waitFor { vm.mVipInfo.value != null }
        assertEquals(0, vm.mVipInfo.value!!.isNewGive)

        val answers = mutableListOf<Boolean>()
        vm.newGiveMember({ answers += true }, { answers += false })
        waitFor { answers.size == 1 }
        vm.newGiveMember({ answers += true }, { answers += false })
        waitFor { answers.size == 2 }
        assertEquals(listOf(true, false), answers)

        vm.mVipInfo.value = null
        vm.getMemberInfo()
        waitFor { vm.mVipInfo.value != null }
        assertEquals(1, vm.mVipInfo.value!!.isNewGive)
    }
}
