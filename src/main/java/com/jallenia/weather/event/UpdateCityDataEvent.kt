package com.jallenia.weather.event

/** The saved city list changed. */
class UpdateCityDataEvent
