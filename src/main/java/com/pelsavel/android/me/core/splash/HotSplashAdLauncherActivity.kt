/*
 * Hosts the splash ad shown on hot start: onCreate builds the splash view, blocks back presses,
 * starts the progress animation and asks AdBannerHelper to load an ad into the view's container.
 * The load callbacks drive the rest. A loaded ad is kept weakly and announced as Loaded. A shown
 * ad is announced, its show time is stored in AdLocalCache and the progress stops. A finished ad
 * resets the event stream, empties the container and closes the activity. Price reports are
 * forwarded through SplashMessenger, and onDestroy announces Destroyed and destroys the ad if it
 * is still reachable.
 */
package com.pelsavel.android.me.core.splash

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import com.pelsavel.android.me.repository.localcache.AdLocalCache
import java.lang.ref.WeakReference
import com.jallenia.weather.base.AdBannerHelper
import unnamed.AdLogger
import unnamed.AdSdk
import unnamed.FeedAdResult
import unnamed.SplashAdView
import unnamed.SplashMessage
import unnamed.SplashMessenger
import unnamed.WindowHelper

/**
 * 热启动开屏广告页面
 */
class HotSplashAdLauncherActivity: FragmentActivity() {
  private lateinit var splashAdView: SplashAdView
  /**
   * Held weakly, so once the ad object is collected onDestroy finds null and skips destroy.
   */
  private var hotAd: WeakReference<FeedAdResult?> = WeakReference(null)

  override fun onCreate(savedInstanceState: Bundle?) {
    WindowHelper.prepare(this)
    super.onCreate(savedInstanceState)
    // 创建 开屏页VIEW
    splashAdView = AdSdk.uiConfig().splashAdView()
    setContentView(splashAdView.createContentView(this))
    // 屏蔽返回键
    onBackPressedDispatcher.addCallback(onBackPressed = BackCallbackNoOp)
    // 显示进度条
    splashAdView.startProgressAnimation()
    // 加载热启开屏广告
    AdBannerHelper.loadSplashAd(
      activity = this,
      container = splashAdView.findSplashContainer(),
      isHiddenCreativeView = false,
      onAdLoaded = { result ->
        hotAd = WeakReference(result)
        AdSdk.splashEvents().emit(SplashAdEvent.Loaded(result))
        AdLogger.d("CJAdSdk.AdLoad.Splash", "hot splash ad onAdLoaded")
      },
      onAdShow = {
        AdLogger.d("CJAdSdk.AdLoad.Splash", "hot splash ad onAdShow")
        AdSdk.splashEvents().emit(SplashAdEvent.Shown)
        AdLocalCache.setSplashAdShowTime(System.currentTimeMillis())
        // 取消进度条动画
        splashAdView.cancelProgressAnimation()
      },
      onAdFinished = {
        AdLogger.d("CJAdSdk.AdLoad.Splash", "hot splash ad onAdFinished")
        AdSdk.splashEvents().reset()
        // 任务结束，清理窗口容器的广告View, 直接退出热启窗口
        splashAdView.removeAllViewsInContainer()
        finish()
        if (AdSdk.shouldContinueAfterSplash()) {
          // Runs after finish() and only when the SDK asks for it, with this finishing activity as
          // the context.
          AdBannerHelper.continueAfterSplash(this)
        }
      },
      onPrizeReport = { type, code ->
        AdLogger.d("CJAdSdk.AdLoad.Splash", "hot splash ad onCpmCallback$code")
        // 上报广告 id 与对应的 ecpm
        SplashMessenger.sendSafely(this, SplashMessage.CpmReport(type, code)) { isSuccess ->
          ShowSplashSuccess(isSuccess)
        }
      }
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    // Destroyed is emitted on every teardown, including when no ad ever loaded.
    AdSdk.splashEvents().emit(SplashAdEvent.Destroyed)
    // 释放广告资源和缓存
    hotAd.get()?.destroy()
    hotAd.clear()
  }

  private companion object {
    fun ShowSplashSuccess(isSuccess: Boolean) {
      "ShowSplashSuccess sendSafely isSuccess:$isSuccess"
    }
  }
  private object BackCallbackNoOp: (OnBackPressedCallback) -> Unit {
    override fun invoke(onBackPressedCallback: OnBackPressedCallback) = Unit
  }
}
