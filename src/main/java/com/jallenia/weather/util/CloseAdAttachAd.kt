/*
 * Ad-load callback that puts the ad view it receives into the given container, which may be null.
 */
package com.jallenia.weather.util

import android.widget.LinearLayout

import com.jallenia.base.util.ViewUtil

import kotlin.jvm.internal.Lambda

import unnamed.FeedAdResult

/**
 * 广告回调：将广告view放入容器
 */
internal class CloseAdAttachAd(
    private val llAdContent: LinearLayout?
) : Lambda<Unit>(1), Function1<FeedAdResult, Unit> {
    override fun invoke(ad: FeedAdResult) {
        // Clearing the container first leaves it holding only this ad. The view is detached from
        // any earlier parent because addView throws if the view still has one. When the container
        // is null, the ad is detached but not added.
        llAdContent?.removeAllViews()
        ViewUtil.removeFromParent(ad.adView)
        llAdContent?.addView(ad.adView)
    }
}
