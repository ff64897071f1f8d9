/*
 * Loads a life index's detail and, for the screens that show them, the home and listen weather.
 * Only lifeIndexDetail reports failures: a Result.Failure shows the server's message as a toast,
 * and a Result.Error shows a generic network message. The other two loads post their data on
 * success and otherwise stay silent. Those two wrap their request in execute and take an integer
 * city code, while the detail takes a string city id.
 */
package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.ui.weather.viewmodel.fetchLifeIndexDetail
import com.jallenia.weather.ui.weather.viewmodel.getHearWeather as requestHearWeather
import com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo as requestHomeWeatherInfo

/** A life index's detail, with the home and listen weather some variants show beside it. */
class LifeDetailViewModel : BaseViewModel<BaseRepository<*>>() {

    val lifeDetailData = MutableLiveData<LifeIndexDetailBean>()
    val mHomeWeatherLiveData = MutableLiveData<WeatherHomeBean?>()
    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean?>()

    fun lifeIndexDetail(cityId: String, lon: String, lat: String, lifeIndexType: String) {
        // A failure leaves lifeDetailData unchanged, so an observer keeps showing the last detail
        // it received.
        launch({ fetchLifeIndexDetail(cityId, lon, lat, lifeIndexType) }, { res ->
            when (res) {
                is Result.Success -> lifeDetailData.value = res.data
                is Result.Failure -> ToastUtil.showShort(res.errorMsg)
                is Result.Error -> ToastUtil.showShort("网络异常，请稍后重试")
            }
        })
    }

    fun getHomeWeatherInfo(cityCode: Int, lon: String, lat: String) {
        launch({ execute { requestHomeWeatherInfo(cityCode, lon, lat) } }, { res ->
            if (res is Result.Success) mHomeWeatherLiveData.value = res.data
        })
    }

    /**
     * If this fails, the user sees nothing and the previous value stays.
     */
    fun getHearWeather(cityCode: Int, lon: String, lat: String) {
        launch({ execute { requestHearWeather(cityCode, lon, lat) } }, { res ->
            if (res is Result.Success) mListenerWeatherBeanLiveData.value = res.data
        })
    }
}
