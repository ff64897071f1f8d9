/*
 * Keeps a selected lunar date and the current list of Sign values. Both are loaded from
 * CalendarRepository in viewModelScope coroutines, and the results are assigned to LiveData on the
 * main dispatcher.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Sign
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import kotlinx.coroutines.launch

class SmartLotModel : BaseViewModel<CalendarRepository>() {

    val mSelectDate = MutableLiveData<LunarDate>()

    val mCurrentDate = MutableLiveData<LunarDate>()

    val mCurrentSign = MutableLiveData<List<Sign>>()

    fun getIndexSign() {
        //重新发送当前的签，通知观察者
        if (mCurrentSign.value != null) mCurrentSign.value = mCurrentSign.value

    }

    fun getLunar(year : String,month : String,day : String) {
        viewModelScope.launch {
            val queryDateByDay = mRepository.queryDateByDay(year,month,day)
            // An empty query leaves mSelectDate unchanged; otherwise only the first match is used.
            if(queryDateByDay.isNotEmpty())
                mSelectDate.value = queryDateByDay[0]
        }
    }

    fun getSign(id: Int) {
        viewModelScope.launch {
            var queryById = mRepository.querySignById(id)
            // An empty lookup keeps the earlier signs instead of clearing them.
            if (queryById.isNotEmpty()) {
                mCurrentSign.value = queryById
            }
        }

    }

}
