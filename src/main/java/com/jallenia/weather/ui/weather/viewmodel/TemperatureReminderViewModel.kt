package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import java.util.Calendar

/**
 * The temperature reminder: the temperature and felt temperature now (the page's header), the
 * hours of a forecast day (ReminderHFragment) and the forecast days (ReminderDayFragment); also a
 * day's details (its warnings for WeatherWarningActivity). Days are counted as in the home list:
 * 0 yesterday, 1 today.
 */
class TemperatureReminderViewModel : BaseViewModel<BaseRepository<*>>() {

    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean?>()
    val mHours = MutableLiveData<List<WeatherDailyBeanV2.ItemFutureWeatherV2>>()
    val mDayDetail = MutableLiveData<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>()
    val mDailyList = MutableLiveData<List<WeatherHomeBean.ItemDailyBean>>()

    /** The header's figures for the city; the day [index] is the one the hourly page shows. */
    fun getData(cityCode: Int, lon: String, lat: String, index: Int) {
        launch({ execute { getHearWeather(cityCode, lon, lat) } }, { res ->
            if (res is Result.Success) mListenerWeatherBeanLiveData.value = res.data
        })
    }

    fun getDayDetail(cityCode: Int, lon: String, lat: String, index: Int) {
        launch({ requestDailyWeatherDetail(cityCode.toString(), lon, lat, index) }, { res ->
            if (res is Result.Success) mDayDetail.value = res.data
        })
    }

    /** The hours of day [index]; for today the 24 hours from now on, running into tomorrow. */
    fun getHours(cityCode: Int, lon: String, lat: String, index: Int) {
        launch({
            val day = requestDailyWeatherDetail(cityCode.toString(), lon, lat, index)
            if (day !is Result.Success) return@launch null
            if (index != 1) return@launch day.data.futureWeatherList
            val next = requestDailyWeatherDetail(cityCode.toString(), lon, lat, index + 1)
            val hours = day.data.futureWeatherList + ((next as? Result.Success)?.data?.futureWeatherList.orEmpty())
            hours.drop(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).take(24)
        }, { hours ->
            if (hours != null) mHours.value = hours
        })
    }

    fun getDailyList(cityCode: Int, lon: String, lat: String) {
        launch({ execute { getHomeWeatherInfo(cityCode, lon, lat) } }, { res ->
            if (res is Result.Success) mDailyList.value = res.data.weatherDailyList
        })
    }
}
