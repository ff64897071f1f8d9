/*
 * Applies a newly observed current city to NewWeatherFragment and, when the city code changed,
 * triggers the weather requests the active app variant needs. The handler first flags a new city,
 * copies city, code and coordinates into the fragment, then picks one branch by variant check.
 * Each branch issues its requests only while isNewCity is true and clears the flag afterwards, so
 * a repeated city emits no requests.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhxmweather

private class CityEntityHandler(
    private val fragment: NewWeatherFragment
) {

    suspend operator fun invoke(currentCityEntity: CurrentCityEntity) {

        // Only a differing code sets the flag; the same code leaves an earlier pending flag as it
        // was, e.g. code 101 followed by 101 requests nothing the second time.
        if (currentCityEntity.cityCode != fragment.cityCode) {
            fragment.isNewCity = true
        }

        // Fields are copied before the requests so the view model calls below read the new values.
        fragment.city = currentCityEntity.city
        fragment.cityCode = currentCityEntity.cityCode
        fragment.lon = currentCityEntity.lon
        fragment.lat = currentCityEntity.lat

        // Branches are checked in order and only the first matching variant runs; if none match,
        // nothing is requested and isNewCity stays true.
        when {
            isWhxmweather() || isCsszdweather() || isCsctjyweather() || isWhctweather() -> {
                if (fragment.isNewCity) {
                    fragment.mViewModel.run {
                        getHearWeather(fragment.cityCode, fragment.lon, fragment.lat)
                        getHomeWeatherInfo(fragment.cityCode, fragment.lon, fragment.lat)
                        // getRealTimeInfo and lifeIndexDetail take the code as a String, while
                        // getHearWeather and getHomeWeatherInfo take it unconverted.
                        getRealTimeInfo(fragment.cityCode.toString(), fragment.lon, fragment.lat)
                        lifeIndexDetail(fragment.cityCode.toString(), fragment.lon, fragment.lat,"dressing")
                    }
                    fragment.isNewCity = false
                }
            }

            isWhxmjsweather() || isWhszmweather() || isWhhzmWeatherCalendar() -> {
                if (fragment.isNewCity) {
                    fragment.mViewModel.run {
                        getHearWeather(fragment.cityCode, fragment.lon, fragment.lat)
                        getHomeWeatherInfo(fragment.cityCode, fragment.lon, fragment.lat)
                        getRealTimeInfo(fragment.cityCode.toString(), fragment.lon, fragment.lat)
                        getDailyWeatherDetail(fragment.cityCode.toString(), fragment.lon, fragment.lat, 1)
                        lifeIndexDetail(fragment.cityCode.toString(), fragment.lon, fragment.lat,"dressing")
                    }
                    fragment.isNewCity = false
                }
            }

            // This group skips home and real-time info and requests forty-day data instead.
            isHnszmWeather() || isHnszmFrecast() || isWhqtqsWeather() -> {
                if (fragment.isNewCity) {
                    fragment.mViewModel.run {
                        getHearWeather(fragment.cityCode, fragment.lon, fragment.lat)
                        getDailyWeatherDetail(fragment.cityCode.toString(), fragment.lon, fragment.lat, 1)
                        getFortyWeather(fragment.cityCode.toString(), fragment.lon, fragment.lat)
                    }
                    fragment.isNewCity = false
                }

            }

            isWhkmtjzweather() -> {
                if (fragment.isNewCity) {
                    fragment.mViewModel.getHearWeather(fragment.cityCode, fragment.lon, fragment.lat)
                    fragment.isNewCity = false
                }
            }
        }


    }
}
