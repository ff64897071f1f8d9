package com.jallenia.weather.util

/** The log-off dialog's countdown. */
internal typealias LoginOutTimerTask = LoginOutCountdownTask
