/*
 * Fills a Bundle with type 3 and, if a place is selected, only its area id under code; no city or
 * coordinates are written.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle

private class TypeBundleFiller3(
    private val fragment: WhxHomeFragment,
) : (Bundle) -> Unit {
    override fun invoke(it: Bundle) {
        it.putInt("type", 3)
        fragment.weatherAdapter?.weatherTotalData?.apply {
            // With no adapter, data or selected place, the bundle carries only type.
            selectPlace?.let { selectPlace ->
                //插叙信息
                it.putInt("code", selectPlace.areaId)
            }
        }
    }
}
