/*
 * Holds the selected Lunar in LiveData and fills it from either a Date or a numeric id. An id is
 * first turned into a Date through LunarDataUtil, and then both paths share
 * DateHelper.getLunarByDate.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.config.DateHelper
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import com.jallenia.weather.util.LunarDataUtil
import kotlinx.coroutines.launch
import com.nlf.calendar.Lunar
import java.util.Date

class CompassViewModel : BaseViewModel<CalendarRepository>() {

    var godStatus: Int = 0

    /**
     * 选中的历法
     */
    val mSelectLunar = MutableLiveData<Lunar>()

    fun getLunarByDate(date: Date) {
        viewModelScope.launch {
            // Assigning value directly works because viewModelScope runs on the main thread, so
            // observers get the new Lunar there.
            mSelectLunar.value = DateHelper.getLunarByDate(date)
        }
    }

    fun getLunarById(id: Int) {
        viewModelScope.launch {
            val date = LunarDataUtil.getDateById(id)
            mSelectLunar.value = DateHelper.getLunarByDate(date)
        }
    }


}
