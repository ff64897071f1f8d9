package com.jallenia.weather.event

/** Opens the calendar on a date; type 0 selects year/month/day. */
class SwitchCandlerEvent(val type: Int, val year: Int, val month: Int, val day: Int)
