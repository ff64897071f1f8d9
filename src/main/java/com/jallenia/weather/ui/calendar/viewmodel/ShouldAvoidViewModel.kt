/*
 * Holds the search type, search value, a weekend-only flag and a date range, and sends them as a
 * string map to api.searchYiJi. A successful result is published in mYiJiDetail. initDefaultData
 * should run first: it sets the search keys and a range from now to three months ahead. switchWeek
 * changes the flag and runs the search again.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.YiJiDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import java.text.SimpleDateFormat
import java.util.Calendar

class ShouldAvoidViewModel : BaseViewModel<CalendarRepository>() {
    val mStartDate = MutableLiveData<Calendar>()
    val mEndDate = MutableLiveData<Calendar>()
    val mYiJiDetail = MutableLiveData<YiJiDetailBean>()
    var searchType = ""
    var searchValue = ""
    var isWeekend: Boolean = false

    /**
     * 获取宜忌详情数据
     * */
    fun getYiJiDetail(resetDate: () -> Unit = {}) {
        // If either date LiveData is unset, the current time is used, so the request always
        // carries both bounds.
        val startDate = mStartDate.value ?: Calendar.getInstance()
        val endDate = mEndDate.value ?: Calendar.getInstance()
        // Each bound is sent as a zero-padded year-month-day string, and the time of day is
        // dropped.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val startDateStr = simpleDateFormat.format(startDate.time)
        val endDateStr = simpleDateFormat.format(endDate.time)
        // The flag is sent as "1" for weekend-only and "0" otherwise.
        val justLookWeekend = if (isWeekend) "1" else "0"
        launch(
            block = { execute { api.searchYiJi(
                hashMapOf<String, String>().apply {
                    put("searchType", searchType)
                    put("searchValue", searchValue)
                    put("startDate", startDateStr)
                    put("endDate", endDateStr)
                    put("justLookWeekend", justLookWeekend)
                })
            } },
            result = { it ->
                //赋值返回的数据
                if (it is Result.Success) {
                    // Only a success replaces mYiJiDetail, so a failure leaves the previous detail
                    // visible.
                    mYiJiDetail.value = it.data
                }

                if (it is Result.Failure) {
                    ToastUtil.showLong(it.errorMsg)
                    // resetDate is called here and again from complete, so the callback should
                    // tolerate being called more than once.
                    resetDate()
                }
            },
            complete = {

                resetDate()
            })


    }

    fun initDefaultData(searchType: String, searchValue: String) {
        this.searchType = searchType
        this.searchValue = searchValue
        mStartDate.value = Calendar.getInstance()
        // Calendar.add moves the month by three and clamps the day when the target month is
        // shorter.
        mEndDate.value = Calendar.getInstance().apply { add(Calendar.MONTH, 3) }
    }


    /**
     * 切换仅周末
     *
     * @param isWeekend 是否仅周末
     */
    fun switchWeek(isWeekend :Boolean){
        this.isWeekend = isWeekend
        // The search runs with the default no-op resetDate.
        getYiJiDetail()
    }
}
