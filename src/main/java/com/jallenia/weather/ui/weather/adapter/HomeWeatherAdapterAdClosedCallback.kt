package com.jallenia.weather.ui.weather.adapter

import android.widget.FrameLayout
import com.jallenia.base.data.bean.AdBean

//广告关闭回调
private val adClosedCallback = { it: AdBean, adContent: FrameLayout, homeAdapter: HomeWeatherAdapter ->
    val adClose = {
        it.isAdClosed = true
        it.isLoading = false
        adContent.postDelayed({ homeAdapter.isLoadingAd = false }, 500L)
    }
    adClose
}
