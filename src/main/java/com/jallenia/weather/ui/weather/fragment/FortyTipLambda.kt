/*
 * Stores today's date under last_forty_time in shared preferences, then asks the view model to
 * open the forty-day screen from the host activity.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.util.TimeUtil

import kotlin.jvm.internal.Lambda

internal class FortyTipLambda(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        CacheUtil.updateSharedPreferences("last_forty_time", TimeUtil.getCurrDayString())
        fragment.mViewModel.goToFortyActivity(fragment.requireActivity())
    }
}
