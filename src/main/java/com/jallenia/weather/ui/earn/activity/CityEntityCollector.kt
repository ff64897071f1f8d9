/*
 * Copies each emitted current-city entity's name, code and coordinates onto the task-center
 * fragment, then requests life-index details when isWhszmweather() is true.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.extension.isWhszmweather
import kotlinx.coroutines.flow.FlowCollector

internal class CityEntityCollector(private val fragment: TaskCenterFragment) : FlowCollector<CurrentCityEntity?> {
    override suspend fun emit(value: CurrentCityEntity?) {
        // A null emission throws here, before any fragment field is assigned.
        fragment.city = value!!.city
        fragment.cityCode = value!!.cityCode
        fragment.lon = value!!.lon
        fragment.lat = value!!.lat
        if (isWhszmweather()) {
            fragment.getLifeIndexDetail()
        }
    }
}
