/*
 * Maps an AdBaseActivity's AdBridgeInterface calls onto AdBannerHelper, wrapping Java callbacks
 * into Kotlin lambdas that return Unit. bindAdBridgeDelegate must run first, because the reward,
 * interstitial and feed calls use the bound activity, while the splash and prepare calls take an
 * activity as an argument. Reward and interstitial callbacks are posted to the bound activity's UI
 * thread. Interstitial and feed ads are skipped when ProjectConfig reports a member.
 */
package com.jallenia.weather.base;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jallenia.weather.AdBaseActivity;
import com.jallenia.weather.ProjectConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.FeedAdResult;

public final class AdBridgeDelegate implements AdBridgeInterface {

    /**
     * Set by bindAdBridgeDelegate and null before then; the reward, interstitial and feed methods
     * dereference it.
     */
    private  AdBaseActivity<?,?>  activity;

    @Override
    public void bindAdBridgeDelegate(AdBaseActivity<?,?> activity) {
        this.activity = activity;
    }

    @Override
    public void startColdLaunchSplash(FragmentActivity activity, ViewGroup adContainer, Function0<Unit> onShow, Function0<Unit> onSplashAdFinished) {
        // A cold start passes true; the loaded ad is not used and the prize report keeps its
        // default.
        AdBannerHelper.loadSplashAd(
                activity,
                adContainer,
                true,
                result -> Unit.INSTANCE,
                () -> {
                    // onShow is invoked without a null check, unlike the finish callback below.
                    onShow.invoke();
                    return Unit.INSTANCE;
                },
                () -> {
                    // The finish callback is optional; when it is null it is skipped, and the
                    // lambda still returns Unit to the helper.
                    if(onSplashAdFinished != null) {
                        onSplashAdFinished.invoke();
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void startHotLaunchSplash(FragmentActivity activity, ViewGroup adContainer, Function0<Unit> onShow, Function0<Unit> onSplashAdFinished) {
        // Same flow as the cold launch, except that false marks a hot start.
        AdBannerHelper.loadSplashAd(
                activity,
                adContainer,
                false,
                result -> Unit.INSTANCE,
                () -> {
                    onShow.invoke();
                    return Unit.INSTANCE;
                },
                () -> {
                    if(onSplashAdFinished != null) {
                        onSplashAdFinished.invoke();
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void startRewardVideoAD(boolean closeClickAd, Function0<Unit> onShow,
                                   Function0<Unit> onReward, Function0<Unit> inValid,
                                   Function0<Unit> always) {
        AdBannerHelper.showRewardVideo(
                activity,
                () -> {
                    // Each callback is posted through runOnUiThread, so the caller's code runs on
                    // the UI thread whichever thread the helper calls from.
                    activity.runOnUiThread(()->{onShow.invoke();});
                    return Unit.INSTANCE;
                },
                () -> {
                    // onReward and always run in one UI-thread task, so always follows the reward.
                    activity.runOnUiThread(()->{onReward.invoke();always.invoke();});
                    return Unit.INSTANCE;
                },
                (code)->{
                    // The result code picks the branch. For example, 200 calls onReward, while 0
                    // or 500 calls inValid, and always runs after either one.
                    activity.runOnUiThread(()->{
                        // 200 means the reward was granted
                        if (code == 200) {
                            onReward.invoke();
                        } else {
                            inValid.invoke();
                        }
                        always.invoke();
                    });
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void adStartInterstitial(Function0<Unit> onShow,
                                    Function0<Unit> onClose, Function0<Unit> onLoaded) {
        // For members, no interstitial is shown and onClose is called at once on the calling
        // thread, not the UI thread.
        if (!ProjectConfig.INSTANCE.getConfig().isMember()) {
            AdBannerHelper.INSTANCE.showInterstitial(
                    activity,
                    (it)->{
                        // The loaded ad object is dropped; onLoaded only receives the signal.
                        activity.runOnUiThread(()->{onLoaded.invoke();});
                        return Unit.INSTANCE;
                    },
                    () -> {
                        activity.runOnUiThread(()->{onShow.invoke();});
                        return Unit.INSTANCE;
                    },
                    () -> {
                        activity.runOnUiThread(()->{onClose.invoke();});
                        return Unit.INSTANCE;
                    }
            );
        } else {
            onClose.invoke();
        }
    }

    @Override
    public void prepareVideo(FragmentActivity activity) {
        // Preloads a reward video for the activity passed in, not the bound one.
        AdBannerHelper.INSTANCE.loadRewardVideo(activity);
    }

    @Override
    public void adStartFeed(ViewGroup adContainer, String from, kotlin.jvm.functions.Function1<? super FeedAdResult, Unit> onLoaded, Function3<? super FeedAdResult, ? super Integer, ? super Integer, Unit> onShown, Function0<Unit> onFinished) {
        if (!ProjectConfig.INSTANCE.getConfig().isMember()) {
            // Feed callbacks are passed straight through with their ad and size arguments, without
            // being posted to the UI thread.
            AdBannerHelper.showFeedAd(activity, adContainer,
                    ad -> {onLoaded.invoke(ad); return Unit.INSTANCE;},
                    (ad, w, h) -> {onShown.invoke(ad,w,h); return Unit.INSTANCE;},
                    ()-> {onFinished.invoke(); return Unit.INSTANCE;});
        }
    }

    @Override
    public void adStartSQFeed(ViewGroup adContainer, String from, kotlin.jvm.functions.Function1<? super FeedAdResult, Unit> onLoaded, Function3<? super FeedAdResult, ? super Integer, ? super Integer, Unit> onShown, Function0<Unit> onFinished) {
        if (!ProjectConfig.INSTANCE.getConfig().isMember()) {
            AdBannerHelper.showFeedAd(activity, adContainer,
                    ad -> {onLoaded.invoke(ad); return Unit.INSTANCE;},
                    (ad, w, h) -> {onShown.invoke(ad,w,h); return Unit.INSTANCE;},
                    ()-> {onFinished.invoke(); return Unit.INSTANCE;});
        } else {
            // Members get onFinished at once and no feed ad is loaded.
            onFinished.invoke();
        }
    }
}
