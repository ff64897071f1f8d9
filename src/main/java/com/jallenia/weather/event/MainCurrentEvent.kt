package com.jallenia.weather.event

/** Switches the main screen to the tab at [index]. */
class MainCurrentEvent(val index: Int = 0)
