/*
 * Fills a Bundle with type 3 and only the selected place's area id under code; name and
 * coordinates are not added.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

import kotlin.jvm.internal.Lambda

private class HomeType3BundleBuilder(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(1), Function1<Bundle, Unit> {
    override fun invoke(it: Bundle) {
        it.putInt("type", 3)
        fragment.weatherAdapter?.weatherTotalData?.selectPlace?.let { placeBean ->
            it.putInt("code", placeBean.areaId)
        }
    }
}
