package com.jallenia.weather.ui.earn

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.config.TaskCenterDataHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.clearCache
import com.jallenia.weather.testing.goOnline
import com.jallenia.weather.testing.unregisterSubscribers
import java.time.Duration

/**
 * The earning screens as the app runs them ([TestApp]): online, with a new tourist who has no
 * points and no local counters.
 */
abstract class EarnTestBase {

    protected val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startApp() {
        TestApp.start()
        goOnline(app)
        clearCache()
        PointInfoHelper.setPointInfo(PointInfoBean())
        TaskCenterDataHelper.taskCenterData = null
        TestApp.loginTourist()
    }

    @After
    fun stopApp() {
        unregisterSubscribers()
        TestApp.stop()
    }

    /** An API call through the app's client; its data, or an AssertionError when refused. */
    protected fun <T> call(block: suspend () -> BaseResponse<T>): T =
        when (val result = runBlocking { execute(block) }) {
            is Result.Success -> result.data
            else -> throw AssertionError("refused: $result")
        }

    /** Binds WeChat to the tourist, as WeChat sign-in does, and keeps the login. */
    protected fun bindWechat() {
        LoginManager.setLoginInfo(call { api.doBindWechat(hashMapOf("code" to "wx-code-" + System.nanoTime())) })
    }

    /**
     * Runs the main looper, its clock going on with real time, until [condition] holds (requests
     * answer on other threads; dialogs show after a delay).
     */
    protected fun waitFor(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
