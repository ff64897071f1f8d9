package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.FortyWeatherBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.ui.weather.WeatherRepository
import com.jallenia.weather.ui.weather.viewmodel.fortyDayTrendResponse
import com.jallenia.weather.ui.weather.viewmodel.requestFortyWeather
import com.jallenia.weather.util.CommonUtil
import org.greenrobot.eventbus.EventBus

/**
 * The 40-day page: the calendar days around the next 40 days (from the Sunday of today's week on,
 * three pages of three weeks), the 40 days' weather and its trends.
 */
class FortyWeatherViewModel : BaseViewModel<WeatherRepository>() {

    /** Today as "yyyy-MM-dd"; set before [mFortyDataList], whose readers look for it. */
    val mTimeLiveData = MutableLiveData<String>()
    val mFortyDataList = MutableLiveData<List<LunarDate>>()
    val mFortyWeatherLiveData = MutableLiveData<FortyWeatherBean>()
    val mFortyDayTrendDate = MutableLiveData<FortyDayTrendBean>()

    fun getCurrentLunar(cityCode: Int, lon: String, lat: String) {
        val today = mRepository.queryDateByDay(
            CommonUtil.getCurrentYearStr(), CommonUtil.getCurrentMonthStr(), CommonUtil.getCurrentDayStr()
        ).firstOrNull()
        if (today != null) {
            // Six days before today always hold the Sunday its week starts on; 63 days after
            // today fill the three pages.
            val days = (today.id - 6..today.id + DAYS_AFTER).mapNotNull { mRepository.queryDateById(it).firstOrNull() }
            days.forEach { it.isCurrentDay = it.id == today.id }
            mTimeLiveData.value = "${today.year}-${today.month}-${today.day}"
            mFortyDataList.value = days
        }
        launch({ execute { requestFortyWeather(params(cityCode, lon, lat)) } }, { res ->
            if (res is Result.Success) mFortyWeatherLiveData.value = res.data
        })
    }

    fun getFortyDayTrend(cityCode: Int, lon: String, lat: String) {
        launch({ execute { fortyDayTrendResponse(params(cityCode, lon, lat)) } }, { res ->
            if (res is Result.Success) mFortyDayTrendDate.value = res.data
        })
    }

    /** Tells the page (its selectLunarDate subscriber) which day was tapped. */
    fun switchSelectDayByDate(item: LunarDate) {
        EventBus.getDefault().post(item)
    }

    private fun params(cityCode: Int, lon: String, lat: String) = hashMapOf(
        "cityId" to cityCode.toString(), "lon" to lon, "lat" to lat
    )

    private companion object {
        const val DAYS_AFTER = 63
    }
}
