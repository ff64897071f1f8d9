/*
 * Shows a splash screen that puts a hot-launch splash ad in the bound ad container and closes
 * itself when the callback given to startHotLaunchSplash runs. While it waits, a coroutine keeps
 * stepping a progress bar in a loop. The back key is ignored, and interstitial ads are not loaded
 * on entering or leaving the screen. On destroy it clears pending handler messages, closes the
 * loading dialog and empties the ad container.
 */
package com.jallenia.weather.ui.splash

import android.view.View
import android.widget.FrameLayout
import com.jallenia.base.util.LoadingUtils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFrontSplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrontActivity : AdBaseActivity<SplashViewModel, ActivityFrontSplashBinding>() {

    private var mSplashContainer: FrameLayout? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_front_splash
    }

    override fun initView() {
        showProgressLoading()
        mSplashContainer = findViewById<View>(R.id.splashAdContainer) as FrameLayout


        startHotLaunchSplash(
            this,
            mDataBinding.splashAdContainer
        ) {
            finish()
        }
    }

    /**
     * 循环显示加载进度
     */
    private fun showProgressLoading() {
        launch {
            while (true) {
                // Adds 5 each second until the bar reaches 100, then wraps back to 5, so it goes
                // 95, 100, 5.
                mDataBinding.loading.pbLoading.progress = if (mDataBinding.loading.pbLoading.progress<100){
                    mDataBinding.loading.pbLoading.progress+5
                }else{
                    5
                }
                withContext(Dispatchers.IO){
                    delay(1000)
                }
            }
        }


    }

    override fun initVar() {
        setAutoAdSkip(true)
    }

    override fun initDataObserver() {
    }


    /**
     * The empty body swallows the back key, so the user cannot leave the splash this way.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
    }

    override fun enterLoadInterstitialAd(): Boolean {
        return false
    }

    override fun outLoadInterstitialAd(): Boolean {
        return false
    }


    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        LoadingUtils.closeDialog()
        // Detaches any ad views still held in the container before the screen is torn down.
        mDataBinding.splashAdContainer.removeAllViews()
        super.onDestroy()
    }

}
