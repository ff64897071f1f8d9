package com.jallenia.weather.extension

import com.jallenia.weather.BuildConfig

/** The version the app reports beside its channel. */
val channelApiVersion: String
    get() = "v" + BuildConfig.VERSION_NAME
