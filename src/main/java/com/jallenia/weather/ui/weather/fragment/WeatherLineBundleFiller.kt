/*
 * Fills a Bundle with the parent container's selected city name and the adapter's home weather
 * bean stored under data.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

private class WeatherLineBundleFiller(
    private val fragment: WhxHomeFragment,
) : (Bundle) -> Unit {
    override fun invoke(it: Bundle) {
        // If the parent is not a HomeContainerFragment, the safe cast yields null, and city is
        // stored as null.
        val container = fragment.parentFragment as? HomeContainerFragment
        it.putString("city", container?.currentSelectCityName)
        // data is null when the adapter or its weather data is missing.
        it.putSerializable("data", fragment.weatherAdapter?.weatherTotalData?.weatherHomeBean)
    }
}
