package com.jallenia.weather.extension

/** dp to px, as a property. */
val Int.dp: Int
    get() = getDp()
