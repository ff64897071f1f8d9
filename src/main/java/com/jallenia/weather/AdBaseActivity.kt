package com.jallenia.weather

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.base.BaseActivity
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.base.AdBridgeDelegate
import com.jallenia.weather.dialog.BuyVipDialog
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.ui.splash.FrontActivity
import org.greenrobot.eventbus.EventBus
import unnamed.FeedAdResult

/**
 * des   :广告库功能的基类
 * The activity base of the app: the ad calls (feed, interstitial, reward video, splash) go through
 * an [AdBridgeDelegate]; an interstitial is offered on entering and on leaving a screen unless the
 * screen turns that off; [fromBack] runs when the app comes back from the background, and then
 * the hot-start splash (FrontActivity) shows unless the screen skips it ([setAutoAdSkip]).
 */
abstract class AdBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseActivity<VM, DB>() {

    private val adBridgeDelegate = AdBridgeDelegate()

    /** Set by screens that skip the ad shown when the app returns from the background. */
    private var autoAdSkip = false

    open fun enterLoadInterstitialAd(): Boolean = true

    open fun outLoadInterstitialAd(): Boolean = true

    /** Called on the resumed screen when the app comes back from the background. */
    open fun fromBack() {
    }

    fun setAutoAdSkip(skip: Boolean) {
        autoAdSkip = skip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        adBridgeDelegate.bindAdBridgeDelegate(this)
        super.onCreate(savedInstanceState)
        if (enterLoadInterstitialAd()) {
            adStartInterstitial()
        }
    }

    override fun onStart() {
        super.onStart()
        if (startedActivities++ == 0 && wentToBackground) {
            wentToBackground = false
            fromBack()
            // the hot-start splash, unless this screen skips it
            if (!autoAdSkip) startActivity(Intent(this, FrontActivity::class.java))
        }
    }

    override fun onStop() {
        super.onStop()
        if (--startedActivities == 0 && !isChangingConfigurations) {
            wentToBackground = true
        }
    }

    override fun finish() {
        if (outLoadInterstitialAd() && !isFinishing) {
            adStartInterstitial(onClose = { super.finish() })
        } else {
            super.finish()
        }
    }

    fun finishActivity() {
        finish()
    }

    /** Offers membership (the VIP purchase sheet) to a user who is not a paying member. */
    fun showRechargeVipDialog() {
        if (LoginManager.isPaymentMember()) return
        BuyVipDialog.Builder(this)
            .setLoginCallback { EventBus.getDefault().post(LoginSuccessEvent(0)) }
            .show()
    }

    fun adStartFeed(
        adContainer: ViewGroup,
        from: String = "",
        onLoaded: (FeedAdResult) -> Unit = {},
        onShown: (FeedAdResult, Int, Int) -> Unit = { _: FeedAdResult, _: Int, _: Int -> },
        onFinished: () -> Unit = {}
    ) {
        adBridgeDelegate.adStartFeed(adContainer, from, onLoaded, onShown, onFinished)
    }

    fun adStartSQFeed(
        adContainer: ViewGroup,
        from: String?,
        onLoaded: (FeedAdResult) -> Unit,
        onShown: (FeedAdResult, Int, Int) -> Unit,
        onFinished: () -> Unit
    ) {
        adBridgeDelegate.adStartSQFeed(adContainer, from ?: "", onLoaded, onShown, onFinished)
    }

    /** The same feed with the listener names of the home feed: loaded, shown, nothing to show. */
    fun adStartSQFeed(
        adContainer: ViewGroup,
        adShowListener: (FeedAdResult) -> Unit = {},
        adLoadListener: (FeedAdResult) -> Unit = {},
        adFailedListener: () -> Unit = {}
    ) {
        adBridgeDelegate.adStartSQFeed(
            adContainer, "", adShowListener,
            { ad: FeedAdResult, _: Int, _: Int -> adLoadListener(ad) }, adFailedListener
        )
    }

    fun adStartInterstitial(onClose: () -> Unit = {}, onShow: () -> Unit = {}) {
        adBridgeDelegate.adStartInterstitial(onShow, onClose, {})
    }

    /**
     * Shows a reward video. Every reward callback (the third argument, onReward, onVideoComplete,
     * rewardListener, onSuccess, objAction) runs when the video has earned its reward; every close
     * callback (onDismiss, onAdClose, onAdClosed) runs once the video is over, rewarded or not.
     */
    fun startRewardVideoAD(
        showLoadingDialog: Boolean = false,
        onShow: (() -> Unit)? = null,
        onReward: () -> Unit = {},
        onVideoComplete: () -> Unit = {},
        rewardListener: () -> Unit = {},
        onSuccess: () -> Unit = {},
        objAction: () -> Unit = {},
        onDismiss: () -> Unit = {},
        onAdClose: () -> Unit = {},
        onAdClosed: () -> Unit = {}
    ) {
        adBridgeDelegate.startRewardVideoAD(
            showLoadingDialog,
            { onShow?.invoke() },
            {
                onReward()
                onVideoComplete()
                rewardListener()
                onSuccess()
                objAction()
            },
            {},
            {
                onDismiss()
                onAdClose()
                onAdClosed()
            }
        )
    }

    fun prepareVideo(activity: FragmentActivity) {
        adBridgeDelegate.prepareVideo(activity)
    }

    fun startColdLaunchSplash(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onNext: (() -> Unit)?
    ) {
        adBridgeDelegate.startColdLaunchSplash(activity, adContainer, onShow, onNext)
    }

    fun startHotLaunchSplash(
        activity: FragmentActivity,
        adContainer: ViewGroup,
        onShow: () -> Unit = {},
        onNext: (() -> Unit)?
    ) {
        adBridgeDelegate.startHotLaunchSplash(activity, adContainer, onShow, onNext)
    }

    private companion object {
        var startedActivities = 0
        var wentToBackground = false
    }
}
