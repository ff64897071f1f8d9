package com.jallenia.weather.event

import com.jallenia.base.data.bean.HomeWeatherTotalData

/** The home page's latest data for the chosen city (posted sticky). */
class HomeWeatherTotalDataEvent(val bean: HomeWeatherTotalData?)
