/*
 * Builds the splash screen view and keeps its small background tasks. createContentView must run
 * first, because it sets the lateinit binding that the other methods use. While offline, it shows
 * a loading dialog until the network is back, and it shows the business ID, retrying until one is
 * available. It exposes the ad container and a looping progress animation.
 * removeAllViewsInContainer stops the pending network poll and ID retry.
 */
package com.jallenia.weather.ad

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.NetworkUtil
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySplashBinding
import com.pelsavel.android.me.repository.localcache.AdConfigCache
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.SplashAdView

/*
* 启动页
* */
class SplashAdViewImpl : SplashAdView {

    private var animator: ObjectAnimator? = null
    private lateinit var binding: ActivitySplashBinding
    internal var dialogTimer: Timer? = null
    /**
     * Holds only the most recent retry coroutine, because each retry that still finds no ID
     * launches and stores the next one.
     */
    private var idRetryJob: Job? = null


    private fun setId(id: String) {
        if (id.isNotEmpty()) {
            val tvId: TextView? = binding.root.findViewById(R.id.tv_ip)
            tvId?.text = id
        } else {
            // 业务 ID 为空时，500ms 后重试
            idRetryJob = MainScope().launch {
                delay(500)
                setId(AdConfigCache.businessId.orEmpty())
            }
        }
    }

    private fun startNext(context: Context) {
        var ping: Boolean

        ping = NetworkUtil.isConnected()
        if (!ping) {
            LoadingUtils.showLoadingDialog(context, "网络请求中")
            dialogTimer = Timer()
            val dialogTimerTask = object : TimerTask() {
                override fun run() {
                    ping = NetworkUtil.isConnected()
                    if (ping) {
                        LoadingUtils.closeDialog()
                        // Cancels both the task and the timer, so polling stops after the first
                        // successful check.
                        this.cancel()
                        dialogTimer?.cancel()
                    }
                }
            }
            // 每隔200ms检查一次网络连接
            dialogTimer?.schedule(dialogTimerTask, 0, 200L)
        }
    }

    override fun cancelProgressAnimation() {
        animator?.cancel()
    }

    override fun createContentView(context: Context): View {
        binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        startNext(context)
        setId(AdConfigCache.businessId.orEmpty())
        return binding.root
    }

    override fun findSplashContainer(): FrameLayout = binding.splashAdContainer

    override fun removeAllViewsInContainer() {
        // Stops any connectivity poll and business ID retry that is still running.
        dialogTimer?.cancel()
        idRetryJob?.cancel()
    }

    override fun startProgressAnimation() {
        val progress =
            ObjectAnimator.ofInt(binding.loading.pbLoading, "progress", 0, 100).apply {
                // Each sweep from 0 to 100 takes 10 seconds and then restarts from 0, looping
                // until cancelProgressAnimation cancels it.
                duration = 10000
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        animator = progress
    }

}
