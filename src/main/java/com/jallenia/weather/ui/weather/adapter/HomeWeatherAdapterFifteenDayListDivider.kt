package com.jallenia.weather.ui.weather.adapter

import android.graphics.Color
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.view.decoration.DefaultDecoration

//分隔符
internal val fifteenDayListDivider = { divider: DefaultDecoration ->
    divider.setDivider(1, true)
    divider.setColor(Color.parseColor("#EBEBEB"))
    divider.setMargin(10.getDp(), 10.getDp(), false)//边距
}
