package com.jallenia.weather.base

import android.app.Activity
import android.view.ViewGroup
import unnamed.AdSdk
import unnamed.AdType
import unnamed.FeedAdResult

/**
 * The app's facade over the ad SDK: splash, banner, feed, interstitial and reward video. Each call
 * asks the SDK for its ad; when none comes, the callbacks that let the screen go on are called
 * (a splash finishes, a feed slot ends empty, an interstitial closes).
 */
object AdBannerHelper {

    @JvmStatic
    @JvmOverloads
    fun loadSplashAd(
        activity: Activity,
        container: ViewGroup,
        isHiddenCreativeView: Boolean = false,
        onAdLoaded: (FeedAdResult) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
        onPrizeReport: (String, String) -> Unit = { _, _ -> }
    ) {
        AdSdk.load(activity, AdType.SPLASH, container) { _, _ -> onAdFinished() }
    }

    /** Goes on with what the SDK queued behind a splash. */
    @JvmStatic
    fun continueAfterSplash(activity: Activity) {
        if (AdSdk.shouldContinueAfterSplash()) {
            activity.finish()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showBanner(activity: Activity, container: ViewGroup? = null) {
        AdSdk.load(activity, AdType.BANNER, container) { _, _ -> container?.removeAllViews() }
    }

    /** A feed ad into [container]: [onFinished] when there is none to show or it is closed. */
    @JvmStatic
    @JvmOverloads
    fun showFeedAd(
        activity: Activity,
        container: ViewGroup,
        onLoaded: (FeedAdResult) -> Unit = {},
        onShown: (FeedAdResult, Int, Int) -> Unit = { _, _, _ -> },
        onFinished: () -> Unit = {}
    ) {
        AdSdk.load(activity, AdType.FEED, container) { _, _ -> onFinished() }
    }

    /** [onLoaded] tells whether an ad came; [onAdClose] runs when it is over or none came. */
    @JvmStatic
    @JvmOverloads
    fun showInterstitial(
        activity: Activity,
        onLoaded: (Boolean) -> Unit = {},
        onShow: () -> Unit = {},
        onAdClose: () -> Unit = {}
    ) {
        AdSdk.load(activity, AdType.INTERSTITIAL, null) { _, _ ->
            onLoaded(false)
            onAdClose()
        }
    }

    @JvmStatic
    fun loadRewardVideo(activity: Activity) {
    }

    /**
     * A reward video: [onReward] when it was watched to its end, otherwise [onResult] with the
     * code it ended with.
     */
    @JvmStatic
    @JvmOverloads
    fun showRewardVideo(
        activity: Activity,
        onShow: () -> Unit = {},
        onReward: () -> Unit = {},
        onResult: (Int) -> Unit = {}
    ) {
        onShow()
        AdSdk.showRewardVideo(activity) { code ->
            if (code == AdSdk.REWARD_VERIFIED) {
                onReward()
            } else {
                onResult(code)
            }
        }
    }
}
