package com.jallenia.weather.event

/** The day's sign-in reward was doubled. */
class DoubleSignSuccessEvent
