package com.jallenia.weather.ui.earn.activity

import android.content.Intent
import apiserver.ApiServer
import com.jallenia.base.data.net.api
import com.jallenia.weather.ui.earn.EarnTestBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.Clock
import java.time.ZonedDateTime

/** 福利中心 and the prize draws (J-EARN-15, daily task type 2), on a morning before the day's draw. */
@RunWith(RobolectricTestRunner::class)
class WelfareActivityTest : EarnTestBase() {

    @Before
    fun morning() {
        ApiServer.clock = Clock.fixed(ZonedDateTime.of(2099, 6, 1, 10, 0, 0, 0, ApiServer.ZONE).toInstant(), ApiServer.ZONE)
    }

    @Test
    fun theVisitFromTheTaskCentrePaysTheDailyTask() {
        val intent = Intent(app, WelfareActivity::class.java).putExtra("intoType", "dailyTask")
        val activity = Robolectric.buildActivity(WelfareActivity::class.java, intent).setup().get()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(200, call { api.pointInfo(HashMap()) }.point)
        assertEquals(1, call { api.getTaskCenterData(HashMap()) }.pointDailyTaskList.first { it.type == 2 }.completeNumber)

        // Today's draws and tomorrow's, a page each.
        waitFor { activity.getMDataBinding().viewPager.adapter!!.count == 2 }
        assertEquals("今日抽奖", activity.getMDataBinding().tvTabToday.text.toString())
    }

    @Test
    fun aDrawIsJoinedByVideo() {
        val draws = call { api.getWelfareData(HashMap()) }.ongoingLotteryVoList
        val intent = Intent(app, PrizeDetailActivity::class.java).putExtra("id", draws[0].id)
        val activity = Robolectric.buildActivity(PrizeDetailActivity::class.java, intent).setup().get()

        // An open draw not joined yet plays the video by itself, and the video joins it.
        waitFor { activity.getMViewModel().mDetailInfo.value?.joined == 2 && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("做任务，提高中奖率", activity.getMDataBinding().tvBtn.text.toString())
        // The join is a ticket and a few points.
        assertEquals(1, call { api.lotteryDetail(hashMapOf("id" to draws[0].id)) }.ticketList.size)
        assertEquals(1, activity.getMViewModel().mDetailInfo.value!!.ticketList.size)
        assertEquals(100, call { api.pointInfo(HashMap()) }.point)
    }
}
