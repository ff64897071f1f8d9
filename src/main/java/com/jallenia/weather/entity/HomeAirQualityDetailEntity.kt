package com.jallenia.weather.entity

/** One pollutant of the air card: its [name] and [value]. */
data class HomeAirQualityDetailEntity(val name: String, val value: String)
