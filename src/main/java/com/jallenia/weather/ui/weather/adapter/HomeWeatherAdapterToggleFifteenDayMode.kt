package com.jallenia.weather.ui.weather.adapter

import androidx.lifecycle.MutableLiveData

//切换点击事件
private val toggleFifteenDayMode = { it:MutableLiveData<Boolean?> ->
    val toggle:()-> Unit={
        it.value = it.value != true
    }
    toggle
}
