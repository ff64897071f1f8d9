package com.jallenia.weather.ui.weather.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.Utils
import com.jallenia.weather.config.TaskCenterDataHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's daily task and double reward (J-HOME-11), against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeatherViewModelTest {

    private val browseWeather = TaskCenterData.PointDailyTask(type = 5, total = 1)

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        ApiServer.start()
        ApiServer.reset()
        startKoin {
            androidContext(app)
            androidFileProperties("host.properties")
        }
        LoginManager.setLoginInfo((runBlocking { execute { api.doRegisterTourist(HashMap()) } } as Result.Success).data)
        TaskCenterDataHelper.taskCenterData = TaskCenterData(pointDailyTaskList = arrayListOf(browseWeather.copy()))
    }

    @After
    fun tearDown() {
        stopKoin()
        ApiServer.stop()
    }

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
