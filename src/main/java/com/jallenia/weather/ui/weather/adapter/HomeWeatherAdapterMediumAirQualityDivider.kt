package com.jallenia.weather.ui.weather.adapter

import com.jallenia.weather.view.decoration.DefaultDecoration

//空气质量列表分隔
private val mediumAirQualityDivider = { divider: DefaultDecoration ->
    divider.setDivider(10, true)
}
