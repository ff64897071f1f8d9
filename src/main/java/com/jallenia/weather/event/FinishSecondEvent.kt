package com.jallenia.weather.event

/** Closes the second level of the city picker. */
class FinishSecondEvent
