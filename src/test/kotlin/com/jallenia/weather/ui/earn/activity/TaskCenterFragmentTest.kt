/*
 * Tests the personal-centre tab inside MainActivity for a new online tourist: the sign-in on
 * login, the doubled reward, the point totals and where each header, card and link leads. openTab
 * builds MainActivity, switches its pager to index 3 and waits for a resumed TaskCenterFragment
 * whose task-centre data has loaded. Every test calls it, since it sets activity and opens reads
 * started intents from that activity. Point checks read the server through call, so they compare
 * the screen with what was actually paid.
 */
package com.jallenia.weather.ui.earn.activity

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.net.api
import com.jallenia.base.util.collectUserInfoUrl
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.base.util.thirdPartyInfoUrl
import com.jallenia.weather.R
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.ui.earn.EarnTestBase
import com.jallenia.weather.ui.login.activity.LoginVerifyActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.other.activity.AboutActivity
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.ui.web.WebViewActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The 个人中心 tab (J-EARN-1 … -11, J-SET-3), in MainActivity as the app shows it. */
@RunWith(RobolectricTestRunner::class)
class TaskCenterFragmentTest : EarnTestBase() {

    /**
     * Set by openTab; opens and the intent checks read the screens this activity started.
     */
    private lateinit var activity: MainActivity

    /** MainActivity on its last tab, 个人中心, with the task centre loaded. */
    private fun openTab(): TaskCenterFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getMDataBinding().vpFragments.currentItem = 3
        // The pager builds its fragments as it goes, so the test waits until a resumed
        // TaskCenterFragment exists before looking it up.
        waitFor { activity.supportFragmentManager.fragments.any { it is TaskCenterFragment && it.isResumed } }
        val tab = activity.supportFragmentManager.fragments.first { it is TaskCenterFragment } as TaskCenterFragment
        // A non-null mTaskCenterData means the tab's first load has answered.
        waitFor { tab.getMViewModel().viewState.value?.mTaskCenterData != null }
        return tab
    }

    @Test
    fun signsInOnLogin() {
        val tab = openTab()
        val screen = tab.getMDataBinding()

        // A login signs the day in when it is not signed yet; the tab then shows the reward.
        EventBus.getDefault().post(LoginSuccessEvent(0))
        // signed becomes 1 once the login has signed the day in. The reward is then the tourist's
        // whole balance, since the tourist starts with no points.
        waitFor { tab.getMViewModel().viewState.value?.mTaskCenterData?.signed == 1 }
        val reward = call { api.pointInfo(HashMap()) }.point
        waitFor { screen.tvTotalPoint.text.toString() == "$reward" }
    }

    @Test
    fun theGoldDialogsVideoDoublesTheReward() {
        bindWechat()
        val tasks = openTab().getMDataBinding().viewNewTask.findViewById<RecyclerView>(R.id.my_recyclerview)
        // Waiting for two laid-out rows makes sure getChildAt(1) exists.
        waitFor { tasks.childCount == 2 }
        // 绑定微信's reward, then 看视频翻倍领取 in its dialog
        tasks.getChildAt(1).findViewById<android.view.View>(R.id.tv_task_button).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Since the tourist started at zero, this balance is the single reward, and doubling must
        // bring it to twice that.
        val reward = call { api.pointInfo(HashMap()) }.point
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.rl_start_double).performClick()
        // The server is polled on each pass, so the wait ends once the doubled points are
        // recorded.
        waitFor { call { api.pointInfo(HashMap()) }.point == 2 * reward }
    }

    @Test
    fun thePointsAddUpOnTheTab() {
        // Both rewards are claimed through the API before the tab opens, so its first load already
        // counts them; e.g. 20 and 30 would show as 50.
        val sign = call { api.doSign(HashMap()) }.receivePoint
        val task = call { api.receiveDailyTaskPoint(hashMapOf("dailyType" to "5")) }.receivePoint
        val screen = openTab().getMDataBinding()
        waitFor { screen.tvTotalPoint.text.toString() == "${sign + task}" }
        // With nothing earned earlier, today's points equal the total.
        assertEquals("${sign + task}", screen.tvTodayPoint.text.toString())
        // The income line prints the server's money value between ≈ and 元.
        assertEquals("≈ ${call { api.pointInfo(HashMap()) }.money}元", screen.tvTotalIncome.text.toString())
    }

    @Test
    fun theWelfareTaskAndTheEarningsCardOpenTheirScreens() {
        val screen = openTab().getMDataBinding()
        val tasks = screen.viewDayTask.findViewById<RecyclerView>(R.id.my_recyclerview)
        // Four rows must exist before position 1 can be looked up.
        waitFor { tasks.childCount == 4 }

        // The second daily task (type 2) opens the welfare centre for the task.
        tasks.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.tv_task_button).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each started screen is
        // read only once.
        val welfare = shadowOf(activity).nextStartedActivity
        assertEquals(WelfareActivity::class.java.name, welfare.component!!.className)
        assertEquals("dailyTask", welfare.getStringExtra("intoType"))

        screen.rlEarn.performClick()
        assertEquals(WithDrawActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The screen [view]'s tap starts. */
    private fun opens(view: View): Intent {
        view.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theLoginHeaderOpensThePhoneLoginUntilBound() {
        val screen = openTab().getMDataBinding()
        assertEquals(LoginVerifyActivity::class.java.name, opens(screen.llLogin).component!!.className)

        // Once bound, this flavour's header opens nothing.
        bindWechat()
        screen.llLogin.performClick()
        // Null here means the tap started no screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theVipButtonOpensTheVipPage() {
        val screen = openTab().getMDataBinding()
        assertEquals(VipInfoActivity::class.java.name, opens(screen.ivOpenVip).component!!.className)
    }

    @Test
    fun theGearOpensAbout() {
        val screen = openTab().getMDataBinding()
        assertEquals(AboutActivity::class.java.name, opens(screen.ivSetting).component!!.className)
    }

    @Test
    fun theCardsOpenFeedbackAndTheirPages() {
        val screen = openTab().getMDataBinding()
        assertEquals(NewFeedBackActivity::class.java.name, opens(screen.ivCardIdiom).component!!.className)

        val pages = listOf(screen.ivCardRed, screen.ivCardLucky, screen.llMineTemperature, screen.llMineAir,
            screen.root.findViewById(R.id.tv_third_info), screen.root.findViewById<View>(R.id.tv_user_info)).map(::opens)
        // All six open WebViewActivity and differ only in the url extra, which is compared in the
        // same order.
        assertEquals(List(6) { WebViewActivity::class.java.name }, pages.map { it.component!!.className })
        assertEquals(listOf(serviceUrl, policyUrl, Constants.LIFE_WEB_URL[0], Constants.LIFE_WEB_URL[1],
            thirdPartyInfoUrl, collectUserInfoUrl), pages.map { it.getStringExtra("url") })
    }

    @Test
    fun contactUsShowsTheQqDialogThatCopiesTheNumber() {
        openTab().requireView().findViewById<View>(R.id.ll_contact_us).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.tv_copy).performClick()
        // Copying also closes the dialog.
        assertFalse(dialog.isShowing)
        // The clipboard's first item must hold the number the dialog copies.
        assertEquals("123456789", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功,请添加QQ群", ShadowToast.getTextOfLatestToast())
    }
}
