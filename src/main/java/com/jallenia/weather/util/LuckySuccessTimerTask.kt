package com.jallenia.weather.util

/** The lucky-draw reward dialog's countdown. */
internal typealias LuckySuccessTimerTask = LuckyCountdownTask
