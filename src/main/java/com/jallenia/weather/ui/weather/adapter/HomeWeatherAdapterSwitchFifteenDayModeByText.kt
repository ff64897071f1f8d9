/*
 * Builds a handler that flips the fifteen-day mode by reading the label text, not the flag.
 */
package com.jallenia.weather.ui.weather.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData

//切换点击事件
private val switchFifteenDayModeByText = { tvModel:TextView?,it:MutableLiveData<Boolean?>,ivModel:ImageView? ->
    val switchMode:()-> Unit={
        when {
            // Exactly 趋势图 means trend mode is showing, so it switches to list: flag false, icon
            // selected.
            tvModel?.text.toString() == "趋势图" -> {
                it.value = false
                tvModel?.text = "列表图"
                ivModel?.isSelected = true
            }
            else -> {
                // Any other text, including a null label, switches to trend mode.
                it.value = true
                tvModel?.text = "趋势图"
                ivModel?.isSelected = false
            }
        }
    }
    switchMode
}
