@file:JvmName("Extension_DimensionsKt")

package com.jallenia.weather.extension

import android.content.res.Resources
import android.util.TypedValue

/** dp to px. */
fun Int.getDp(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

/** sp to px. */
fun Int.getSp(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), Resources.getSystem().displayMetrics).toInt()
