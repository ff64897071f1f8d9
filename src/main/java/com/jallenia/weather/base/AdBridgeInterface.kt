/*
 * Defines the ad calls that the ad base fragments implement by delegation: feed, interstitial,
 * splash and reward video, plus binding to an AdBaseActivity. Empty-lambda defaults let callers
 * pass only the callbacks they need.
 */
package com.jallenia.weather.base

import android.view.ViewGroup
import com.jallenia.weather.AdBaseActivity
import unnamed.FeedAdResult

interface AdBridgeInterface {
    /**
     * Overrides inherit these defaults, because Kotlin does not let an override declare its own
     * default values.
     */
    fun adStartFeed(
        adContainer: ViewGroup,
        from: String = "",
        onLoaded: (FeedAdResult) -> Unit = {},
        onShown: (FeedAdResult, Int, Int) -> Unit = { _: FeedAdResult, _: Int, _: Int -> },
        onFinished: () -> Unit = {}
    )

    fun adStartInterstitial(
        onShow: () -> Unit = {},
        onClose: () -> Unit = {},
        onLoaded: () -> Unit = {}
    )

    /**
     * Unlike adStartFeed, the three callbacks have no defaults, so callers must supply each one.
     */
    fun adStartSQFeed(
        adContainer: ViewGroup,
        from: String = "",
        onLoaded: (FeedAdResult) -> Unit,
        onShown: (FeedAdResult, Int, Int) -> Unit,
        onFinished: () -> Unit
    )

    fun bindAdBridgeDelegate(activity: AdBaseActivity<*, *>)

    fun prepareVideo(activity: androidx.fragment.app.FragmentActivity)

    /**
     * onNext is nullable but has no default, so callers must pass it explicitly, even as null.
     */
    fun startColdLaunchSplash(
        activity: androidx.fragment.app.FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onNext: (() -> Unit)?
    )

    fun startHotLaunchSplash(
        activity: androidx.fragment.app.FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onNext: (() -> Unit)?
    )

    /**
     * Every parameter has a default, so a bare call passes enableSkipReward false and empty
     * callbacks.
     */
    fun startRewardVideoAD(
        enableSkipReward: Boolean = false,
        onShow: () -> Unit = {},
        onReward: () -> Unit = {},
        inValid: () -> Unit = {},
        always: () -> Unit = {}
    )

}
