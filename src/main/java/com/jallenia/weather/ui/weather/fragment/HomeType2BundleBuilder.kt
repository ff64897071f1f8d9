/*
 * Fills a Bundle with type 2 plus the selected place's name, area id, latitude and longitude.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

import kotlin.jvm.internal.Lambda

private class HomeType2BundleBuilder(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(1), Function1<Bundle, Unit>  {
    override fun invoke(it: Bundle) {
        it.putInt("type", 2)
        // Any null link in this chain leaves only the type in the bundle.
        fragment.weatherAdapter?.weatherTotalData?.selectPlace?.let { placeBean ->
            it.putString("city", placeBean.areaName)
            it.putInt("code", placeBean.areaId)
            it.putString("lat", placeBean.lat)
            it.putString("lon", placeBean.lon)
        }
    }
}
