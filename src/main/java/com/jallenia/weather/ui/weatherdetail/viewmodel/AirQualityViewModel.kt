/*
 * Loads the air page's two datasets, each through launch. Each one posts its data to its LiveData
 * only when the result is Result.Success; any other result leaves the earlier value in place. The
 * package-level request functions are imported under aliases because they share names with these
 * methods.
 */
package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.weather.ui.weather.viewmodel.getAirQualityHour as requestAirQualityHour
import com.jallenia.weather.ui.weather.viewmodel.getRealTimeInfo as requestRealTimeInfo

/** The air quality page: the city's current air (with the pollutants) and its next 24 hours. */
class AirQualityViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * WeatherDetailActivity observes this LiveData for its current conditions.
     */
    val mCurrentWeatherData = MutableLiveData<WeatherCurrentDetailBean>()
    val mAirQualityHourData = MutableLiveData<AirQualityHourBean>()

    fun getRealTimeInfo(cityId: String, lon: String, lat: String) {
        launch({ requestRealTimeInfo(cityId, lon, lat) }, { res ->
            if (res is Result.Success) mCurrentWeatherData.value = res.data
        })
    }

    fun getAirQualityHour(cityId: String, lon: String, lat: String) {
        launch({ requestAirQualityHour(cityId, lon, lat) }, { res ->
            if (res is Result.Success) mAirQualityHourData.value = res.data
        })
    }
}
