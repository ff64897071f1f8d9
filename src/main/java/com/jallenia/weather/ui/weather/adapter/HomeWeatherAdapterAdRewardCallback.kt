/*
 * Builds an ad reward callback that marks the bean rewarded, ends its loading and frees the
 * adapter's loading flag later.
 */
package com.jallenia.weather.ui.weather.adapter

import android.widget.FrameLayout
import com.jallenia.base.data.bean.AdBean
import unnamed.FeedAdResult

//广告奖励回调
private val adRewardCallback = { it: AdBean, adContent: FrameLayout, homeAdapter: HomeWeatherAdapter ->
    //标记已获得奖励，延时释放加载状态
    val r: (FeedAdResult, Int, Int) -> Unit = r@ { ad, code, adType ->
        it.isReward = true
        it.isLoading = false
        // The adapter flag clears 500 ms after the reward, posted on the ad container.
        adContent.postDelayed({ homeAdapter.isLoadingAd = false }, 500L)
    }
    r
}
