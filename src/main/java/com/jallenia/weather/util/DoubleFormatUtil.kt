package com.jallenia.weather.util

import java.math.RoundingMode
import java.text.DecimalFormat

object DoubleFormatUtil {

    /** Yuan with up to four decimals and no trailing zeros: 0.5f gives "0.5", 0.0001f "0.0001". */
    fun formatMoney(value: Float): String =
        DecimalFormat("0.####").apply { roundingMode = RoundingMode.HALF_UP }.format(value.toDouble())
}
