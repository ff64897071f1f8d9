package com.jallenia.weather.util.helper

import com.jallenia.base.util.CacheUtil

/** The phone fragments the user has collected in the lucky draw and the red-packet game. */
object MobileFragmentHelper {
    private const val MOBILE_FRAGMENT_COUNT = "mobile_fragment_count"

    fun getMobileFragmentCount(): Int = CacheUtil.getSharedPreferencesInt(MOBILE_FRAGMENT_COUNT, 0)

    fun saveMobileFragmentCount(count: Int) {
        CacheUtil.updateSharedPreferencesInt(MOBILE_FRAGMENT_COUNT, count)
    }
}
