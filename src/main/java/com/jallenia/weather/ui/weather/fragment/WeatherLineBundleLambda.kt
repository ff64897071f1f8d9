/*
 * Fills a Bundle with the selected city name and the adapter's weatherHomeBean.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

import kotlin.jvm.internal.Lambda

internal class WeatherLineBundleLambda(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(1), Function1<Bundle, Unit> {
    override fun invoke(it: Bundle) {
        // If the parent is not a HomeContainerFragment, city is stored as null rather than
        // skipped; data likewise may be null.
        it.putString("city",
            ((fragment.parentFragment as? HomeContainerFragment))?.currentSelectCityName
        )
        it.putSerializable(
            "data",
            fragment.weatherAdapter?.weatherTotalData?.weatherHomeBean
        )
    }
}
