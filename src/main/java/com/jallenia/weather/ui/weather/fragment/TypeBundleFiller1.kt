/*
 * Fills a Bundle with type 1 and, when the weather adapter holds a selected place, that place's
 * name, area id and coordinates.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

private class TypeBundleFiller1(
    private val fragment: WhxHomeFragment,
) : (Bundle) -> Unit {
    override fun invoke(it: Bundle) {
        it.putInt("type", 1)
            //插叙信息
        fragment.weatherAdapter?.weatherTotalData?.apply {
            selectPlace?.let { selectPlace ->
                it.putString("city", selectPlace.areaName)
                it.putInt("code", selectPlace.areaId)
                it.putString("lat", selectPlace.lat)
                it.putString("lon", selectPlace.lon)
                Unit
            }
        }
    }
}
