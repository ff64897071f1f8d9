package com.jallenia.weather

import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.testing.TestApp

/** What App sets up for the account screens ([TestApp]), with a new tourist and no membership known. */
object AccountTestApp {

    fun start() {
        TestApp.start()
        TestApp.loginTourist()
        LoginManager.memberInfo = null
        LoginManager.memberExperienceTime = 0
    }

    fun stop() = TestApp.stop()
}
