package com.jallenia.weather.ui.weather.adapter

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.jallenia.weather.dialog.HomeModelChangePopupWindow

//切换点击事件
private val showFifteenDayModePopup = { tvModel:TextView,it:MutableLiveData<Boolean?> ->
    val showPopup:()-> Unit={
        HomeModelChangePopupWindow(tvModel,onFifteenDayModeSelected(it,tvModel)).show()
    }
    showPopup
}
