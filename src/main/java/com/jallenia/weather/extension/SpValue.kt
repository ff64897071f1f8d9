package com.jallenia.weather.extension

/** sp to px, for a value passed in. */
fun getSp(value: Int): Int = value.getSp()
