/*
 * Puts the fragment's current city name, code, latitude and longitude into a Bundle, reading the
 * fields that CityEntityHandler sets.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

import kotlin.jvm.internal.Lambda

internal class ListenWeatherBundleLambda(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(1), Function1<Bundle, Unit>  {
    override fun invoke(it: Bundle) {
        it.putString("city", fragment.city)
        it.putInt("code", fragment.cityCode)
        it.putString("lat", fragment.lat)
        it.putString("lon", fragment.lon)
    }
}
