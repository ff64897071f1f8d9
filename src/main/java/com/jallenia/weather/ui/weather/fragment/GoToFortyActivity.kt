/*
 * Starts FortyWeatherActivity with the view model's city name, code and coordinates as the extras
 * city, code, lon and lat. The values are read at the moment of the call.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Activity
import android.content.Intent
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity

/** 打开该城市的40日天气（the city the view model last loaded）. */
fun NewWeatherViewModel.goToFortyActivity(activity: Activity) {
    activity.startActivity(Intent(activity, FortyWeatherActivity::class.java).apply {
        putExtra("city", cityName)
        putExtra("code", cityCode)
        putExtra("lon", lon)
        putExtra("lat", lat)
    })
}
