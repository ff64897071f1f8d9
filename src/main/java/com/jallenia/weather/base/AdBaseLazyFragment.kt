/*
 * Gives lazy data-binding fragments the same ad calls as AdBaseFragment, built on
 * BaseLazyFragment, so the timing of the first data load comes from that base class and not from a
 * flag here. Each fragment holds a private AdBridgeDelegate that is bound to the host
 * AdBaseActivity in onActivityCreated. Every AdBridgeInterface method passes its arguments to that
 * delegate unchanged.
 */
package com.jallenia.weather.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import unnamed.FeedAdResult

/**
 * des   :广告库功能的基类
 */
abstract class AdBaseLazyFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> :
    BaseLazyFragment<VM, DB>(), AdBridgeInterface {
    /**
     * A separate delegate for each fragment instance, so state held by the delegate is not shared
     * between instances. Keep its method signatures in step with the overrides below.
     */
    private val adBridgeDelegate = AdBridgeDelegate()

    /**
     * Evaluated on every read. It throws if the fragment is detached or if the host is not an
     * AdBaseActivity.
     */
    val adActivity: AdBaseActivity<*, *>
        get() = requireActivity() as AdBaseActivity<*, *>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be an AdBaseActivity or this cast throws. Binding happens before onResume,
        // so ad calls made when the fragment first becomes visible find the delegate already
        // bound.
        bindAdBridgeDelegate(requireActivity() as AdBaseActivity<*, *>)
    }

    override fun adStartFeed(
        adContainer: ViewGroup,
        from: String,
        onLoaded: (FeedAdResult) -> Unit,
        onShown: (FeedAdResult, Int, Int) -> Unit,
        onFinished: () -> Unit
    ) {
        adBridgeDelegate.adStartFeed(
            adContainer = adContainer,
            from = from,
            onLoaded = onLoaded,
            onShown = onShown,
            onFinished = onFinished
        )
    }

    /**
     * The three callbacks reach the delegate in the same named slots, so their meaning and order
     * are fixed there, not here.
     */
    override fun adStartInterstitial(onShow: () -> Unit, onClose: () -> Unit, onLoaded: () -> Unit) {
        adBridgeDelegate.adStartInterstitial(onShow = onShow, onClose = onClose, onLoaded = onLoaded)
    }

    override fun adStartSQFeed(
        adContainer: ViewGroup,
        from: String,
        onLoaded: (FeedAdResult) -> Unit,
        onShown: (FeedAdResult, Int, Int) -> Unit,
        onFinished: () -> Unit
    ) {
        adBridgeDelegate.adStartSQFeed(
            adContainer = adContainer,
            from = from,
            onLoaded = onLoaded,
            onShown = onShown,
            onFinished = onFinished
        )
    }

    /**
     * Called from onActivityCreated. A subclass may call it directly, and it still only hands the
     * activity to this fragment's delegate.
     */
    override fun bindAdBridgeDelegate(activity: AdBaseActivity<*, *>) {
        adBridgeDelegate.bindAdBridgeDelegate(activity = activity)
    }

    override fun prepareVideo(activity: androidx.fragment.app.FragmentActivity) {
        adBridgeDelegate.prepareVideo(activity = activity)
    }

    override fun startColdLaunchSplash(
        activity: androidx.fragment.app.FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit,
        onNext: (() -> Unit)?
    ) {
        adBridgeDelegate.startColdLaunchSplash(
            activity = activity,
            adContainer = adContainer,
            onShow = onShow,
            onNext = onNext
        )
    }

    override fun startHotLaunchSplash(
        activity: androidx.fragment.app.FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit,
        onNext: (() -> Unit)?
    ) {
        adBridgeDelegate.startHotLaunchSplash(
            activity = activity,
            adContainer = adContainer,
            onShow = onShow,
            onNext = onNext
        )
    }

    /**
     * enableSkipReward and every callback are forwarded as given, and the delegate decides which
     * of them fire.
     */
    override fun startRewardVideoAD(
        enableSkipReward: Boolean,
        onShow: () -> Unit,
        onReward: () -> Unit,
        inValid: () -> Unit,
        always: () -> Unit
    ) {
        adBridgeDelegate.startRewardVideoAD(
            enableSkipReward = enableSkipReward,
            onShow = onShow,
            onReward = onReward,
            inValid = inValid,
            always = always
        )
    }

}
