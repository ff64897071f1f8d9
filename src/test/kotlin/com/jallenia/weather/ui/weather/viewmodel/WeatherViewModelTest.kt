package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.weather.testing.TestApp
import android.os.Looper
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.config.TaskCenterDataHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's daily task and double reward (J-HOME-11), against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {

    private val browseWeather = TaskCenterData.PointDailyTask(type = 5, total = 1)

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.loginTourist()
        TaskCenterDataHelper.taskCenterData = TaskCenterData(pointDailyTaskList = arrayListOf(browseWeather.copy()))
    }

    @After
    fun tearDown() = TestApp.stop()

    /** Waits for the requests in flight (the server answers within a few ms). */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aDailyTaskPaysOnceADay() {
        val vm = WeatherViewModel()
        val rewards = arrayListOf<ReceiveGoldData>()

        vm.completeDayTask(browseWeather) { rewards += it }
        settle()
        vm.completeDayTask(browseWeather) { rewards += it }
        settle()

        assertEquals(1, rewards.size)
        assertTrue(rewards[0].receivePoint > 0)
        assertEquals(rewards[0].point, PointInfoHelper.pointInfo.point)
        assertEquals(1, TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList[0].completeNumber)
    }

    @Test
    fun aRewardDoublesOnlyOnce() {
        val vm = WeatherViewModel()
        val rewards = arrayListOf<ReceiveGoldData>()
        vm.completeDayTask(browseWeather) { rewards += it }
        settle()
        val reward = rewards.single()

        vm.doublePoint(reward.doublePointSecret) { rewards += it }
        settle()
        vm.doublePoint(reward.doublePointSecret) { rewards += it }
        settle()

        assertEquals(2, rewards.size)
        assertEquals(reward.point + rewards[1].receivePoint, rewards[1].point)
    }
}
