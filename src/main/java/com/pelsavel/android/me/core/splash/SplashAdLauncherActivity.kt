package com.pelsavel.android.me.core.splash

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.base.AdBannerHelper
import com.jallenia.weather.util.CommonUtil
import unnamed.AdSdk
import unnamed.LaunchChain
import unnamed.SplashAdView
import unnamed.WindowHelper

/**
 * The launcher's base: shows the splash page, then runs the launch chain: the privacy agreement
 * (until it has been accepted), up to [getSplashAdCount] splash ads, then the page of
 * [getMainIntent]. Subclasses set themselves up in onCreate(Bundle, PersistableBundle), which runs
 * after the splash page is shown.
 */
abstract class SplashAdLauncherActivity : AppCompatActivity() {

    private val splashAdView: SplashAdView by lazy { AdSdk.uiConfig().splashAdView() }
    private var splashAdsShown = 0
    private var launched = false

    abstract fun getMainIntent(): Intent

    protected open fun getSplashAdCount(): Int = 1

    /** Shows the agreement; the chain goes on when the subclass calls chain.proceed. */
    open fun showPrivacyDialog(chain: LaunchChain, isStrictMode: Boolean) {
        chain.proceed {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowHelper.prepare(this)
        super.onCreate(savedInstanceState)
        setContentView(splashAdView.createContentView(this))
        onCreate(savedInstanceState, null)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        if (CacheUtil.getSharedPreferencesBoolean("has_show_agreement", false)) {
            showSplashAd()
        } else {
            showPrivacyDialog(LaunchChain { showSplashAd() }, CommonUtil.isAgreementStrictMode())
        }
    }

    private fun showSplashAd() {
        if (isFinishing || isDestroyed) return
        splashAdView.startProgressAnimation()
        var shown = false
        AdBannerHelper.loadSplashAd(
            activity = this,
            container = splashAdView.findSplashContainer(),
            onAdShow = {
                shown = true
                splashAdsShown++
                splashAdView.cancelProgressAnimation()
            },
            onAdFinished = {
                splashAdView.removeAllViewsInContainer()
                if (shown && splashAdsShown < getSplashAdCount()) showSplashAd() else launchMain()
            }
        )
    }

    private fun launchMain() {
        if (launched || isFinishing || isDestroyed) return
        launched = true
        splashAdView.cancelProgressAnimation()
        startActivity(getMainIntent())
        finish()
    }
}
