package com.jallenia.weather.ui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.jallenia.weather.Config
import com.jallenia.weather.ProjectConfig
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

/** The App's switches for screens under test: not a member, so ad slots are asked for (none come). */
fun initProjectConfig() {
    ProjectConfig.INSTANCE.init(object : Config {
        override fun isMember() = false
        override fun isShowOnlineEarning() = true
        override fun isShowDivination() = false
    })
}
