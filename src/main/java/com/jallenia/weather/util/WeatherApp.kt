package com.jallenia.weather.util

import com.jallenia.weather.BuildConfig

/** What the shared dialogs ask about the build. */
object WeatherApp {
    val baseApi = BaseApi

    object BaseApi {
        fun getBuildConfigProvider() = BuildConfigProvider
    }

    object BuildConfigProvider {
        /** Builds for the Huawei store show the agreements in their own pages. */
        fun isHuaweiFlavor(): Boolean = BuildConfig.FLAVOR.contains("huawei", ignoreCase = true)
    }
}
