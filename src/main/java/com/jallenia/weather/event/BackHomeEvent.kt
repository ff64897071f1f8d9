package com.jallenia.weather.event

/** Asks the main screen to come back to its home tab. */
class BackHomeEvent
