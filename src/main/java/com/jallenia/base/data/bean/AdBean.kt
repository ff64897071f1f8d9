package com.jallenia.base.data.bean

import android.view.View

/** The ad row (itemType 1) of the home and 15-day lists, with the state of the ad it holds. */
class AdBean : FifteenWeatherItemData(1) {
    var isLoading: Boolean = false
    var isReward: Boolean = false
    var isFeedAd: Boolean = false
    @Transient
    var adView: View? = null

    /** Set once the user has closed the ad; read as adClosed or isAdClosed. */
    @set:JvmName("setIsAdClosed")
    var isAdClosed: Boolean = false
    var adClosed: Boolean
        get() = isAdClosed
        set(value) {
            isAdClosed = value
        }
}
