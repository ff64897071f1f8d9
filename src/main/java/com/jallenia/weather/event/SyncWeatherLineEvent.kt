package com.jallenia.weather.event

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.WeatherHomeBean

/** The home page's daily forecast and 40-day trend, for the weather line page. */
class SyncWeatherLineEvent(
    val weatherDailyList: MutableList<WeatherHomeBean.ItemDailyBean>,
    val fortyDayTrendBean: FortyDayTrendBean?
)
