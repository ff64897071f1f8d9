package com.pelsavel.android.me.core.splash

import unnamed.FeedAdResult

/** What happened to a splash ad, as the splash windows tell the ad SDK. */
sealed class SplashAdEvent {
    data class Loaded(val result: FeedAdResult) : SplashAdEvent()

    object Shown : SplashAdEvent()

    object Destroyed : SplashAdEvent()
}
