/*
 * Builds the popup choice handler: index 0 sets the flag true with the trend label; any other
 * index sets it false with the list label.
 */
package com.jallenia.weather.ui.weather.adapter

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.jallenia.weather.extension.isWhhzmWeatherCalendar

//切换点击事件
internal val onFifteenDayModeSelected = { isFormList:MutableLiveData<Boolean?>, tvModel:TextView ->
    val map:(Int) -> Unit={
        isFormList.value = it == 0
        if (it == 0) {
            // The longer labels are used only when isWhhzmWeatherCalendar holds.
            tvModel.text = if (isWhhzmWeatherCalendar()) "趋势图" else "趋势"
        } else {
            tvModel.text= if (isWhhzmWeatherCalendar()) "列表图" else "列表"
        }
    }
    map
}
