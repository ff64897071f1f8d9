package com.jallenia.weather

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * What App.onCreate sets up for the account screens, for tests that run them against the API
 * stand-in: the server, Koin with the app's properties and WeChat api, ProjectConfig, and a new
 * tourist as the signed-in user.
 */
object AccountTestApp {

    fun start() {
        ApiServer.start()
        ApiServer.reset()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            androidFileProperties("host.properties")
            androidFileProperties("project.properties")
            modules(module {
                single<IWXAPI> { WXAPIFactory.createWXAPI(get(), getProperty("wechatAppId"), true) }
            })
        }
        ProjectConfig.INSTANCE.init(object : Config {
            override fun isMember() = LoginManager.isMember()
            override fun isShowOnlineEarning() = true
            override fun isShowDivination() = false
        })
        val tourist = runBlocking { execute { api.doRegisterTourist(HashMap()) } }
        LoginManager.setLoginInfo((tourist as Result.Success).data)
        LoginManager.memberInfo = null
        LoginManager.memberExperienceTime = 0
    }

    fun stop() {
        stopKoin()
        ApiServer.stop()
    }

    /** Runs the main looper until [condition] holds (API answers come from another thread). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
