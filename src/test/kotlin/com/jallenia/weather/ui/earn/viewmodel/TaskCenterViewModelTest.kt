/*
 * Exercises TaskCenterViewModel's sign-in, daily task and newbie reward handlers, checking both
 * the view state they update and the data reloaded from the server. Each handler takes a callback,
 * and the test waits for it before asserting. Points are read from PointInfoHelper.pointInfo,
 * which the assertions show tracking each reward as it is paid.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.ui.earn.EarnTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 个人中心 tab's data and rewards (J-EARN-1, -2, -4, -5), through the tab's handlers. */
@RunWith(RobolectricTestRunner::class)
class TaskCenterViewModelTest : EarnTestBase() {

    /**
     * JUnit builds a new test object for each test method, so every test starts with its own view
     * model.
     */
    private val vm = TaskCenterViewModel()

    private fun data(): TaskCenterData = vm.viewState.value!!.mTaskCenterData!!

    private fun load(): TaskCenterData {
        // Clearing the state first means the wait below ends only on freshly loaded data, not on
        // the previous load.
        vm._viewState.value = null
        vm.getTaskCenterData(null)
        waitFor { vm.viewState.value?.mTaskCenterData != null }
        return data()
    }

    @Test
    fun signsInOnceADayAndDoublesItAfterTheVideo() {
        val before = load()
        // A new account is unsigned, and the sign-in row holds seven days.
        assertEquals(0, before.signed)
        assertEquals(7, before.signTaskList.size)

        var signed: ReceiveGoldData? = null
        vm.doSign { signed = it }
        waitFor { signed != null }
        // The first sign-in sets continuityDays to 1, pays the first day's points and leaves a
        // secret for doubling them.
        assertEquals(1, data().signed)
        assertEquals(1, data().continuityDays)
        val secret = data().doubleSignedSecret!!
        assertEquals(before.signTaskList[0].point, PointInfoHelper.pointInfo.point)

        // The video is watched: the tab claims the double with the sign-in's secret.
        var doubled: ReceiveGoldData? = null
        vm.receiveDoubleSignPoint(secret) { doubled = it }
        waitFor { doubled != null }
        assertEquals(1, data().doubleSigned)
        // The double adds the same amount again: for example, 10 signed plus 10 doubled gives a
        // balance of 20.
        assertEquals(2 * signed!!.receivePoint, PointInfoHelper.pointInfo.point)

        // Reloaded, the tab shows the day signed and doubled.
        val after = load()
        assertEquals(1, after.signed)
        assertEquals(1, after.doubleSigned)
        // Once the day is doubled, the reloaded data carries no secret to claim another double
        // with.
        assertNull(after.doubleSignedSecret)
    }

    @Test
    fun aDailyTaskIsRewardedUntilItsDailyTotal() {
        val task = load().pointDailyTaskList.first { it.type == 4 }
        assertEquals(0, task.completeNumber)

        var reward: ReceiveGoldData? = null
        vm.completeDayTask(task) { reward = it }
        waitFor { reward != null }
        // The count rises on the very task object passed in, so completeDayTask updates the list
        // item in place.
        assertEquals(1, task.completeNumber)
        assertEquals(task.point, reward!!.receivePoint)
        // accessDoublePoint 1 together with doublePointSecret is what the video double is claimed
        // with.
        assertEquals(1, reward!!.accessDoublePoint)

        // The double by video, then the task is done for today.
        var doubled: ReceiveGoldData? = null
        vm.doublePoint(reward!!.doublePointSecret, 0) { doubled = it }
        waitFor { doubled != null }
        // The reward plus the double come to twice task.point, which is also the whole balance
        // here.
        assertEquals(2 * task.point, PointInfoHelper.pointInfo.point)
        assertEquals(1, load().pointDailyTaskList.first { it.type == 4 }.completeNumber)
    }

    @Test
    fun theNewbieRewardNeedsTheBindAndIsPaidOnce() {
        // The type 2 newbie task reads 0 before the bind, 1 after it and -1 once paid. The -1
        // shows both in the view state and in reloaded data.
        assertEquals(0, load().newbieTaskList.first { it.type == 2 }.isComplete)

        bindWechat()
        val task = load().newbieTaskList.first { it.type == 2 }
        assertEquals(1, task.isComplete)
        var reward: ReceiveGoldData? = null
        vm.receiveBindWechatPoint { reward = it }
        waitFor { reward != null }
        assertEquals(-1, data().newbieTaskList.first { it.type == 2 }.isComplete)
        assertEquals(-1, load().newbieTaskList.first { it.type == 2 }.isComplete)
    }
}
