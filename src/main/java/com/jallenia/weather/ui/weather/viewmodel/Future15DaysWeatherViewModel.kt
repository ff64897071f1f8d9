/*
 * Loads a city's 15-day data and posts it inside a HomeWeatherTotalData, keeping whatever other
 * fields the current value holds.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.net.Result

/** The future-15-days page: the city's home weather, whose daily list it draws. */
class Future15DaysWeatherViewModel : BaseViewModel<BaseRepository<*>>() {

    val totalWeatherData = MutableLiveData<HomeWeatherTotalData>()

    fun getHomeWeatherInfo(cityCode: Int, lon: String, lat: String) {
        launch({ getFuture15Days(cityCode.toString(), lon, lat) }, { res ->
            if (res is Result.Success) {
                // Only weatherHomeBean is replaced, and the first success copies a default total.
                // A failure posts nothing.
                totalWeatherData.value = (totalWeatherData.value ?: HomeWeatherTotalData()).copy(weatherHomeBean = res.data)
            }
        })
    }
}
