/*
 * Gives data-binding fragments the ad calls by passing each one to a private AdBridgeDelegate that
 * belongs to this fragment instance. The delegate is bound to the host activity in
 * onActivityCreated. The fragment lifecycle always runs that before onResume, so ad calls made
 * from lazyLoadData reach a delegate that is already bound. A first-load flag turns the first
 * onResume into a single call to lazyLoadData.
 */
package com.jallenia.weather.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.jallenia.base.base.BaseFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import unnamed.FeedAdResult

/**
 * des   :广告库功能的基类
 */
abstract class AdBaseFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseFragment<VM, DB>(),
    AdBridgeInterface {
    /**
     * Each fragment has its own delegate, so delegate state is not shared between fragment
     * instances. Every AdBridgeInterface override below passes its arguments to the delegate by
     * name, unchanged, so a signature change must be made in the delegate as well.
     */
    private val adBridgeDelegate = AdBridgeDelegate()
    /**
     * 是否第一次加载
     */
    protected var isFirstLoadData = true

    /**
     * Casts again on every read. requireActivity throws while the fragment is detached, and the
     * cast fails if the host is not an AdBaseActivity.
     */
    val adActivity: AdBaseActivity<*, *>
        get() = requireActivity() as AdBaseActivity<*, *>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be an AdBaseActivity or this cast throws. Binding here, rather than in
        // onResume, means the delegate is bound before lazyLoadData can run.
        bindAdBridgeDelegate(requireActivity() as AdBaseActivity<*, *>)
    }

    private var isFragmentVisible = false

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
        // Example: the first resume clears the flag and calls lazyLoadData. Coming back from
        // another screen resumes the fragment again, but the flag is now false, so nothing
        // reloads.
        if (isFirstLoadData) {
            isFirstLoadData = false
            lazyLoadData()
        }
    }

    /**
     * Empty by default. Override it to load data the first time the fragment is resumed instead of
     * when it is created.
     */
    open fun lazyLoadData() {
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
     * Called from onActivityCreated with the host activity. It does nothing itself beyond handing
     * the activity to this fragment's delegate.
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
     * enableSkipReward and the four callbacks go to the delegate as given, and the delegate
     * decides which callbacks fire and when.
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
