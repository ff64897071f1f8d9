package com.jallenia.weather.ui.comfort

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A day's comfort: its name, a tip and 1 (least) to 4 (most comfortable) stars. */
data class ComfortLevelEntity(val desc: String, val tip: String, val level: Int)

/** The comfort index page: the city's daily forecast, and the comfort level of a day's humidity. */
class ComfortViewModel : BaseViewModel<BaseRepository<*>>() {

    private val _dataFlow = MutableStateFlow<WeatherHomeBean?>(null)

    /** The city's home weather, null until it has loaded. */
    val dataFlow: StateFlow<WeatherHomeBean?> = _dataFlow

    fun getRecentWealthData(cityCode: Int, lon: String, lat: String) {
        launch({ execute { getHomeWeatherInfo(cityCode, lon, lat) } }, { result ->
            if (result is Result.Success) {
                _dataFlow.value = result.data
            }
        })
    }

    /** Relative humidity (%) in 40–60 is most comfortable; the further from it, the fewer stars. */
    fun getLevelEntity(humidity: Int): ComfortLevelEntity = when (humidity) {
        in 40..60 -> ComfortLevelEntity("舒适", "湿度适宜，体感舒适，适合外出活动。", 4)
        in 30..70 -> ComfortLevelEntity("较舒适", if (humidity < 40) "空气略干，注意补水。" else "略感潮湿，注意通风。", 3)
        in 20..80 -> ComfortLevelEntity("较不舒适", if (humidity < 30) "空气干燥，注意保湿，多喝水。" else "空气潮湿闷热，注意防潮。", 2)
        else -> ComfortLevelEntity("不舒适", if (humidity < 20) "空气非常干燥，注意补水护肤。" else "湿度很大，体感闷湿，减少户外活动。", 1)
    }
}
