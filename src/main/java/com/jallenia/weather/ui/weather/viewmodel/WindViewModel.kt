package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A city's current conditions (getCurrentWeatherDetail), for the wind page and the air tab. */
class WindViewModel : BaseViewModel<BaseRepository<*>>() {

    private val _dataFlow = MutableSharedFlow<WeatherCurrentDetailBean>(replay = 1)

    /** Each loaded detail; the last one is replayed to a new collector. */
    val dataFlow: Flow<WeatherCurrentDetailBean> = _dataFlow

    fun getRealTimeInfo(cityCode: Int, lon: String, lat: String) {
        launch({ fetchRealTimeInfo(cityCode.toString(), lon, lat) }, { result ->
            if (result is Result.Success) {
                _dataFlow.emit(result.data)
            }
        })
    }
}
