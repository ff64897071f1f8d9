/*
 * Copies a chosen city's name, code and coordinates into the forty-day fragment, retitles it and
 * reloads its data.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.view.View
import android.widget.TextView
import com.jallenia.weather.R
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.extension.isWhxmjsweather

internal suspend fun FortyWeatherFragment.handleCurrentCity(entity: CurrentCityEntity) {
    cityName = entity.city
    cityCode = entity.cityCode
    lon = entity.lon
    lat = entity.lat
    (fv<View>(R.id.tvTitle) as TextView?)?.text = cityName
    // Called after the fields are assigned, so it works with the new city.
    getData()
    if (isWhxmjsweather()) {
        (fv<View>(R.id.tv_city) as TextView?)?.text = cityName
    }
}
