package com.jallenia.weather.event

/** The user agreed to the privacy agreement. */
class AgreementCompleteEvent
