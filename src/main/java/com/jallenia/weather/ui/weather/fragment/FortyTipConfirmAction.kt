/*
 * When the forty tip is confirmed, records today's date string under the last_forty_time
 * preference, then asks the view model to open the forty activity from the host activity.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.util.TimeUtil

private class FortyTipConfirmAction(
    private val fragment: WhxHomeFragment,
) : () -> Unit {
    override fun invoke() {
        CacheUtil.updateSharedPreferences(
            "last_forty_time", TimeUtil.getCurrDayString(),
        )
        fragment.mViewModel.goToFortyActivity(fragment.requireActivity())
    }
}
