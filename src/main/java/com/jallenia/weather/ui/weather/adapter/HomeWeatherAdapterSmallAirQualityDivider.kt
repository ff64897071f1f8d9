/*
 * Sets divider size 4, the smallest of the air-quality dividers.
 */
package com.jallenia.weather.ui.weather.adapter

import com.jallenia.weather.view.decoration.DefaultDecoration

private val smallAirQualityDivider = { divider: DefaultDecoration ->
    divider.setDivider(4, true)
}
