/*
 * Copies the current city's name, code and coordinates onto WhxHomeFragment, and flags a new city
 * when the code changes.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.weather.entity.CurrentCityEntity

private fun WhxHomeFragment.applyCurrentCity(currentCity: CurrentCityEntity) {
    // The check has to run before cityCode is overwritten below; otherwise it would compare the
    // new code with itself.
    if (currentCity.cityCode != cityCode) {
        isNewCity = true
    }
    city = currentCity.city
    cityCode = currentCity.cityCode
    lon = currentCity.lon
    lat = currentCity.lat
}
