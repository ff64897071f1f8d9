package com.jallenia.weather.util

import android.graphics.Color

object ColorUtil {

    /** "#RRGGBB" or "#AARRGGBB" to a colour value. */
    fun parseColor(hex: String): Int = Color.parseColor(hex)
}
