package com.jallenia.weather.event

/** Points were received; the task centre refreshes its totals. */
class GetPointSuccessEvent
