package com.jallenia.weather.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import apiserver.ApiServer
import com.jallenia.weather.Config
import com.jallenia.weather.ProjectConfig
import com.jallenia.base.util.Utils
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens [className] as the app does, through StubActivity.go from another screen. */
fun openInStub(className: String, block: (Bundle.() -> Unit)? = null): StubActivity {
    val from = Robolectric.buildActivity(Activity::class.java).setup().get()
    StubActivity.go(from, className, block = block)
    return Robolectric.buildActivity(StubActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        .also { idleMain() }
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper and background work run until [done] holds (at most [timeoutMs]). */
fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleMain()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** The App's switches for screens under test: not a member, so ad slots are asked for (none come). */
fun initProjectConfig() {
    ProjectConfig.INSTANCE.init(object : Config {
        override fun isMember() = false
        override fun isShowOnlineEarning() = true
        override fun isShowDivination() = false
    })
}

/** Starts the API stand-in and Koin with the app's host.properties, as the app does. */
fun startAppWithServer(app: Application) {
    ApiServer.start()
    ApiServer.reset()
    startKoin {
        androidContext(app)
        androidFileProperties("host.properties")
    }
    initProjectConfig()
    Utils.init(app)
    MMKV.initialize(app)
}

fun stopAppWithServer() {
    stopKoin()
    ApiServer.stop()
}
