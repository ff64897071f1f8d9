package com.jallenia.weather.event

/** A city was chosen in the city screens: the main screen shows it. */
class LocationClickBackHomeEvent(val areaId: Int)
