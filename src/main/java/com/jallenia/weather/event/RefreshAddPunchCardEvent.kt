package com.jallenia.weather.event

/** A footprint was added; the calendar reloads its footprints. */
class RefreshAddPunchCardEvent
