/*
 * Runs the app-level startup steps: ad setup, fetching app config and a guest login through the
 * splash view model, and the VIP status update. It also makes itself the process-wide handler for
 * uncaught exceptions. Both dependencies are resolved lazily from Koin, so init must run after
 * Koin has started.
 */
package com.jallenia.weather

import android.app.Application
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.manager.MemberManager
import com.jallenia.weather.ui.splash.SplashViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.VipStatusUpdater

class AppInitial : KoinComponent, Thread.UncaughtExceptionHandler {

    private val adInitial: AdInitial by inject()

    private val splashViewModel: SplashViewModel by inject()

    //游客模式、自动登录
    //如果没有登录
    private fun guestLogin() {
        val isLogin = LoginManager.isLogin()
        if (!isLogin) {
            splashViewModel.login()
        }
    }


    fun init(app: Application) {
        adInitial.init(app)
        splashViewModel.getAppConfig()
        // Replaces the default handler for every thread, so uncaught exceptions from any thread
        // reach uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this@AppInitial)
        guestLogin()
        if (isWhhzmWeatherCalendar()) {
            VipStatusUpdater.update(MemberManager.getVipStatus())
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // The exception is only logged; the process keeps running.
        e.printStackTrace()
    }
}
