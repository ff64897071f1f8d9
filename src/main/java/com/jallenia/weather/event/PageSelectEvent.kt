package com.jallenia.weather.event

/** The main screen selected the page at [position]. */
class PageSelectEvent(val position: Int)
