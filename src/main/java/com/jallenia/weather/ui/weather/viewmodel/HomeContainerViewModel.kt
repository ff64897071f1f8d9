/*
 * Two independent requests for one city, each posting to its own LiveData only on success; nothing
 * links them or remembers the city.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 首页天气概况：城市的首页天气与听天气数据。A failed request leaves the last value in place.
 */
class HomeContainerViewModel : BaseViewModel<BaseRepository<*>>() {

    val mHomeWeatherLiveData = MutableLiveData<WeatherHomeBean?>()
    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean?>()

    fun getHomeWeatherInfo(cityCode: Int, lon: String, lat: String) {
        // Qualified because inside the class the bare name resolves to this member, which has the
        // same parameters, so the call would reach itself again.
        launch({ execute { com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo(cityCode, lon, lat) } }, {
            if (it is Result.Success) mHomeWeatherLiveData.value = it.data
        })
    }

    fun getHearWeather(cityCode: Int, lon: String, lat: String) {
        // Same qualification, for the same reason.
        launch({ execute { com.jallenia.weather.ui.weather.viewmodel.getHearWeather(cityCode, lon, lat) } }, {
            if (it is Result.Success) mListenerWeatherBeanLiveData.value = it.data
        })
    }
}
