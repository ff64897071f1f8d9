package com.jallenia.weather.ui.earn.activity

import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.ui.earn.EarnTestBase
import com.jallenia.weather.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The 个人中心 tab (J-EARN-1 … -4, -11), in MainActivity as the app shows it. */
@RunWith(RobolectricTestRunner::class)
class TaskCenterFragmentTest : EarnTestBase() {

    private lateinit var activity: MainActivity

    /** MainActivity on its last tab, 个人中心, with the task centre loaded. */
    private fun openTab(): TaskCenterFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.getMDataBinding().vpFragments.currentItem = 3
        waitFor { activity.supportFragmentManager.fragments.any { it is TaskCenterFragment && it.isResumed } }
        val tab = activity.supportFragmentManager.fragments.first { it is TaskCenterFragment } as TaskCenterFragment
        waitFor { tab.getMViewModel().viewState.value?.mTaskCenterData != null }
        return tab
    }

    @Test
    fun signsInOnLogin() {
        val tab = openTab()
        val screen = tab.getMDataBinding()

        // A login signs the day in when it is not signed yet; the tab then shows the reward.
        EventBus.getDefault().post(LoginSuccessEvent(0))
        waitFor { tab.getMViewModel().viewState.value?.mTaskCenterData?.signed == 1 }
        val reward = call { api.pointInfo(HashMap()) }.point
        waitFor { screen.tvTotalPoint.text.toString() == "$reward" }
    }

    @Test
    fun theGoldDialogsVideoDoublesTheReward() {
        bindWechat()
        val tasks = openTab().getMDataBinding().viewNewTask.findViewById<RecyclerView>(R.id.my_recyclerview)
        waitFor { tasks.childCount == 2 }
        // 绑定微信's reward, then 看视频翻倍领取 in its dialog
        tasks.getChildAt(1).findViewById<android.view.View>(R.id.tv_task_button).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val reward = call { api.pointInfo(HashMap()) }.point
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.rl_start_double).performClick()
        waitFor { call { api.pointInfo(HashMap()) }.point == 2 * reward }
    }

    @Test
    fun thePointsAddUpOnTheTab() {
        val sign = call { api.doSign(HashMap()) }.receivePoint
        val task = call { api.receiveDailyTaskPoint(hashMapOf("dailyType" to "5")) }.receivePoint
        val screen = openTab().getMDataBinding()
        waitFor { screen.tvTotalPoint.text.toString() == "${sign + task}" }
        assertEquals("${sign + task}", screen.tvTodayPoint.text.toString())
        assertEquals("≈ ${call { api.pointInfo(HashMap()) }.money}元", screen.tvTotalIncome.text.toString())
    }

    @Test
    fun theWelfareTaskAndTheEarningsCardOpenTheirScreens() {
        val screen = openTab().getMDataBinding()
        val tasks = screen.viewDayTask.findViewById<RecyclerView>(R.id.my_recyclerview)
        waitFor { tasks.childCount == 4 }

        // The second daily task (type 2) opens the welfare centre for the task.
        tasks.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.tv_task_button).performClick()
        val welfare = shadowOf(activity).nextStartedActivity
        assertEquals(WelfareActivity::class.java.name, welfare.component!!.className)
        assertEquals("dailyTask", welfare.getStringExtra("intoType"))

        screen.rlEarn.performClick()
        assertEquals(WithDrawActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
