package com.jallenia.weather.extension

/** dp to px, for a value passed in. */
fun getDp(value: Int): Int = value.getDp()
