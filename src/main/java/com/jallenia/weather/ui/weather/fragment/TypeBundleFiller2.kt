/*
 * Fills a Bundle with type 2 plus the selected place's area name, area id, latitude and longitude,
 * taken from the weather adapter's total data.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

private class TypeBundleFiller2(
    private val fragment: WhxHomeFragment,
) : (Bundle) -> Unit {
    override fun invoke(it: Bundle) {
        it.putInt("type", 2)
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
