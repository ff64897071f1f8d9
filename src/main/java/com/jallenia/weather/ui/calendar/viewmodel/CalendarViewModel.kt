/*
 * Builds the calendar screen's state. For a given month it loads the date cells of the previous,
 * current and next months from the repository, fills in holiday work status for the middle month,
 * and flags the weekend, selected day and today on every cell before publishing the three lists to
 * mThreeDataList. The grid build reads mSelectDate and mCurrentDate, so getCurrentLunar or
 * setCurrentLunarByDay set those first and only then start it. Month grids and holiday data are
 * kept in caches that persist across month switches. It also claims daily reward tasks, converts
 * dates to Lunar objects and loads today-in-history entries.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.HolidayData
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.base.data.bean.TodayInHistoryBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.config.DateHelper
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.ui.calendar.repository.CalendarRepository
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.LunarDataUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import com.nlf.calendar.Lunar
import java.util.Date

class CalendarViewModel : BaseViewModel<CalendarRepository>() {
    /** 日历模式切换（阳历、农历） */
    val mIsLunarMode: MutableLiveData<Boolean> = MutableLiveData()
    /** 选中日 */
    val mSelectDate: MutableLiveData<LunarDate> = MutableLiveData()
    /** 当前日期 */
    val mCurrentDate: MutableLiveData<LunarDate> = MutableLiveData()
    val mDateList: MutableLiveData<List<LunarDate>> = MutableLiveData()

    /** 数据分组（左、中、右） */
    val mThreeDataList: MutableLiveData<ArrayList<List<LunarDate>>> = MutableLiveData()
    /** 日期查询loading */
    val mShowLoading: MutableLiveData<Boolean> = MutableLiveData()
    /** 节假日数据缓存 */
    private val mHolidayData = HashMap<String, HolidayData>()
    /** 节假日数据是否请求过 */
    private val hasRequest = HashMap<String, Boolean>()

    /** 历史上的今天 */
    val mTodayInHistoryData = MutableLiveData<List<TodayInHistoryBean>>()

    /** 农历（数据结构） */
    val mSelectLunar: MutableLiveData<Lunar> = MutableLiveData()

    var task: PointDailyTask = PointDailyTask()

    /** 是否是从做任务过来的 */
    var fromEarn: Boolean = false

    /** 点击做任务的flag */
    var doTaskFlag: Boolean = false

    /**
     * 功能：解析节假日，并匹配对应的日期数据，同步标识状态
     */
    private suspend fun getCurMonthHoliday(
        holidayList: ArrayList<HolidayData?>,
        cuMonthList: List<LunarDate>
    ): List<LunarDate> {
        // Marks workStatus on the passed cells in place and returns the same list. Each cell gets
        // a key of the year string plus month and day parsed to Int, which drops leading zeros
        // ("2024", "05", "01" gives "2024-5-1"). The key is compared to each holiday day's date.
        // Entries with an empty or null day list are skipped, and cells with no match keep their
        // previous status.
        if (holidayList.size != 0) {
            for (item in holidayList) {
                if (item != null && item.list?.size == 0) {
                    continue
                }
                if (item != null) {
                    val dataList = item.list
                    if (dataList != null) {
                        for (date in cuMonthList) {
                            for (day in dataList) {
                                if ("${date.year}-${date.month?.toInt()}-${date.day?.toInt()}" == day.date) {
                                    date.workStatus = day.status
                                }
                            }
                        }
                    }
                }
            }
        }

        return cuMonthList
    }

    /**
     * 获取指定月的日期，要求6*7数据结构，给日历View使用
     */
    private suspend fun getDateListByM(year: String, month: String): List<LunarDate> {
        // Returns the cells for one month and caches them under "year-month", for example
        // "2024-05". The grid starts on the first cell of the week that holds day 1: firstId is
        // day 1's id minus its week index. With index 3 and id 1000, cells run from id 997. An
        // index of at most 4 needs only 35 cells, because 4 + 31 days = 35. A larger index needs
        // 42. If day 1 is not found, an empty list is cached and returned.
        return viewModelScope.async {
            val key = "$year-$month"
            var results: List<LunarDate> = ArrayList<LunarDate>()
            //先获取缓存的日期数据
            val cachedData = mRepository.getCachedDateListByM(key)
            if (null != cachedData) {
                return@async cachedData
            }
            //查询当月1日
            val resultList = mRepository.queryDateByDay(year, month, "01")
            if (resultList.size > 0) {
                val firstDate: LunarDate = resultList[0]
                val weekIndex = LunarDataUtil.getWeekIndexByWeek(firstDate.week)
                val firstId = firstDate.id - weekIndex
                //首日周序号不超过4时查5周，否则查6周
                if (weekIndex <= 4) {
                    results = mRepository.queryDateByIdNextArea(firstId, 35)
                } else {
                    results = mRepository.queryDateByIdNextArea(firstId, 42)
                }
            }
            //缓存数据
            mRepository.CachedDateListByM(key,results)
            return@async results
        }.await()
    }

    /**
     * 根据日期加载月查询数据
     */
    private fun getDateListByMonth(year: String, month: String) {
        // Works out the neighbouring months and wraps the year at the ends. Month "01" gives
        // 2023-12 as the previous month for 2024, and "12" gives 2025-01 as the next. Neighbour
        // months are zero-padded with "%02d" so they match the padded keys and queries used for
        // the current month.
        viewModelScope.launch {
            val newYear: Int
            val oldYear: Int
            val newMonth: Int
            val oldMonth: Int
            val currentYear = year.toInt()
            val currentMonth = month.toInt()
            val oldList: List<LunarDate>
            val newList: List<LunarDate>
            val currentList: List<LunarDate>

            oldMonth = (currentMonth - 1)
            if (oldMonth == 0) {
                oldYear = (currentYear - 1)
                oldList = getDateListByM("$oldYear", "12")
            } else {
                oldList = getDateListByM(
                    year,
                    String.format("%02d", oldMonth)
                )
            }
            newMonth = (currentMonth + 1)

            if (newMonth != 13) {
                newList = getDateListByM(
                    year,
                    String.format("%02d", newMonth)
                )
            } else {
                newYear = (currentYear + 1)
                newList = getDateListByM("$newYear", "01")
            }

            // Holiday status is applied only to the middle list, so cells in the side lists keep
            // whatever workStatus they already hold.
            currentList = getDateListByM(year, month)
            //将数据进行分组
            val dataList = ArrayList<List<LunarDate>>()

            //获取当前月的所有日期节假日
            val holidayList = getHolidayByYearMonth(currentList)
            val curDateList = getCurMonthHoliday(holidayList, currentList)

            dataList.add(oldList)
            dataList.add(curDateList)
            dataList.add(newList)

            if (dataList.size > 0) {
                //数据加工，设置是否是当前日、当前选中日，周末日
                updateDateListBySelectDay(dataList)
            }
        }
    }

    /**
     * Collects the holiday entries that match any cell of the month, without duplicates. The cache
     * is filled under each entry's festival value but read with the cell date key, so an entry is
     * found only when its festival is in "yyyy-M-d" form. The month is indexed at position 15, so
     * currentList must hold at least 16 cells. With the grid starting at most six days before day
     * 1, that cell is day 10 to 16 of the displayed month.
     */
    private suspend fun getHolidayByYearMonth(currentList: List<LunarDate>): ArrayList<HolidayData?> {
        val holidayList: ArrayList<HolidayData?> = ArrayList<HolidayData?>()

        if (mHolidayData.size > 0) {
            //从缓存中获取
            for (date in currentList) {
                val key = "${date.year}-${date.month?.toInt()}-${date.day?.toInt()}"
                if (mHolidayData.containsKey(key) && !holidayList.contains(mHolidayData[key])) {
                    holidayList.add(mHolidayData[key])
                }

            }
        }

        //当月无缓存数据时请求节假日
        if (!hasRequest.containsKey("${currentList[15].year?.toInt()}${currentList[15].month?.toInt()}")
            && holidayList.size == 0
        ) {
            // The request sends the year and month without zero padding, taken from cell 15. If
            // the request fails or returns nothing, an empty list is returned and no work status
            // is changed.
            val params = HashMap<String, String>()
            params["year"] = "${currentList[15].year?.toInt()}"
            params["month"] = "${currentList[15].month?.toInt()}"
            val res = execute { api.getHoliday(params) }
            if (res is Result.Success) {
                val holidayData = res.data
                if (holidayData.size > 0) {
                    //缓存节假日数据
                    for (data in holidayData) {
                        if (!mHolidayData.containsKey(data.festival)) {
                            mHolidayData[data.festival] = data //缓存
                        }
                    }
                    //获取当月的节日数据
                    for (date in currentList) {
                        val key =
                            "${date.year}-${date.month?.toInt()}-${date.day?.toInt()}"
                        if (mHolidayData.containsKey(key) && !holidayList.contains(
                                mHolidayData[key]
                            )
                        ) {
                            holidayList.add(mHolidayData[key])
                        }

                    }
                }
            }
        }

        return holidayList
    }

    /**
     * 功能：给DateList中对应的指定的日期打标
     */
    private fun updateDateListBySelectDay(results: ArrayList<List<LunarDate>>) {
        // Re-flags every cell of all three lists in place. It compares cell ids with the selected
        // and current dates. isCurrentMonth compares only the month string with the selected
        // date's month, so with nothing selected it holds only for cells whose month is null. It
        // writes through value, so it must run on the main thread; viewModelScope coroutines start
        // there.
        val totalList = ArrayList<List<LunarDate>>()
        for (list: List<LunarDate> in results) {
            val date = mSelectDate.value
            val current: LunarDate? = mCurrentDate.value
            val itemList: MutableList<LunarDate> = ArrayList()
            for (i in 0 until list.size) {
                val item = list[i]
                //周末数据标识
                item.weekend = LunarDataUtil.isWeekend(item.week)
                //设置是否是选中日期
                item.select = date != null && date.id == item.id
                //设置是否为当日
                item.currentDay = current != null && current.id == item.id
                //设置是否为当前月
                item.isCurrentMonth = (date?.month == item.month)
                itemList.add(item)
            }
            totalList.add(itemList)
        }
        // Hiding the loader here is what ends the loading state that getCurrentLunar turns on.
        mThreeDataList.value = (totalList)

        //数据更新后关闭dataLoading
        mShowLoading.value = false
    }

    //完成每日任务
    fun completeDayTask(dayTask: PointDailyTask, onSuccess: (ReceiveGoldData) -> Unit = {}) {
        // Clears the flag set by initDoTaskFlag before the claim request starts.
        doTaskFlag = false
        val map: MutableMap<String, String> = HashMap()
        map["dailyType"] =  "${dayTask.type}"
        launch(
            block = {
                val params = HashMap<String, String>()
                params["dailyType"] = "${dayTask.type}"
                execute { api.receiveDailyTaskPoint(params) }
            },
            success = { res ->
                if (res is Result.Success) {
                    // The caller's callback runs before the event is posted and before the cached
                    // point and task data are updated.
                    onSuccess.invoke(res.data)
                    EventBus.getDefault().post(GetPointSuccessEvent())
                    // The balances are replaced with the server values, while todayPoint is
                    // increased by this claim's receivePoint.
                    PointInfoHelper.getPointInfo().apply {
                        //更新点金和现金
                        money = res.data.money
                        point = res.data.point
                        //更新今日点金
                        todayPoint += res.data.receivePoint
                    }

                    //更新任务完成次数
                    val taskList = TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList
                    if (taskList != null) {
                        for (i in 0 until taskList.size) {
                            // Only entries whose type is 6 are counted up, whatever type was
                            // passed in dayTask.
                            if (taskList[i].type == 6) {
                                //完成次数+1
                                taskList[i].completeNumber += 1
                            }
                        }
                        // Writes the modified list back into the cached task-center data, if that
                        // data is still present.
                        TaskCenterDataHelper.getTaskCenterData()?.apply {
                            pointDailyTaskList = taskList
                        }
                    }
                }
            }
        )
    }

    /**
     * Sends the secret to claim doubled points. The callback runs only on Result.Success, and a
     * failure produces no callback.
     */
    fun doublePoint(doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit) {
        launch(
            block = {
                val params = HashMap<String, String>()
                params["doublePointSecret"] = doublePointSecret
                execute { api.receiveDoublePoint(params) }
            },
            success = { res ->
                if (res is Result.Success) {
                    onSuccess(res.data)
                }
            }
        )
    }

    /**
     * Returns 0 when no day is selected.
     */
    fun getCurrentDateId(): Int {
        val date: LunarDate? = mSelectDate.value
        return date?.id ?: 0
    }

    /**
     * Turns loading on before querying today's date. Both the selected date and the current date
     * are set to today's entry, and then the grid is built. If today's date is not found, loading
     * stays on because the grid build never runs.
     */
    fun getCurrentLunar() {
        mShowLoading.value = true
        viewModelScope.launch {
            //获取当前日期
            val year = CommonUtil.getCurrentYearStr()
            val month = CommonUtil.getCurrentMonthStr()
            val day = CommonUtil.getCurrentDayStr()
            val resultList = mRepository.queryDateByDay(year, month, day)
            if (resultList.size > 0) {
                mSelectDate.value = (resultList[0])
                mCurrentDate.value = (resultList[0])

                getDateListByMonth(year, month)
            }
        }
    }


    /**
     * Publishes the Lunar for a Date to mSelectLunar, leaving mSelectDate and the grid as they
     * are.
     */
    fun getLunarByDate(date: Date) {
        viewModelScope.launch {
            val newLunar: Lunar = DateHelper.getLunarByDate(date)
            mSelectLunar.value = (newLunar)
        }
    }

    /**
     * Same as getLunarByDate, but first turns a cell id into a Date through LunarDataUtil.
     */
    fun getLunarById(id: Int) {
        viewModelScope.launch {
            val date = LunarDataUtil.getDateById(id)
            val newLunar = DateHelper.getLunarByDate(date)
            mSelectLunar.value = (newLunar)
        }
    }

    /**
     * Maps each of the 28 lunar mansion names to its luminary character (日, 月, 火, 水, 木, 金 or 土).
     * Any other input, including an empty string, gives an empty string.
     */
    fun getStars(stars: String): String {
        return when (stars) {
            "井" -> {
                "木"
            }
            "亢" -> {
                "金"
            }
            "危" -> {
                "月"
            }
            "参" -> {
                "水"
            }
            "壁" -> {
                "水"
            }
            "奎" -> {
                "木"
            }
            "女" -> {
                "土"
            }
            "娄" -> {
                "金"
            }
            "室" -> {
                "火"
            }
            "尾" -> {
                "火"
            }
            "张" -> {
                "月"
            }
            "心" -> {
                "月"
            }
            "房" -> {
                "日"
            }
            "斗" -> {
                "木"
            }
            "星" -> {
                "日"
            }
            "昴" -> {
                "日"
            }
            "柳" -> {
                "土"
            }
            "毕" -> {
                "月"
            }
            "氐" -> {
                "土"
            }
            "牛" -> {
                "金"
            }
            "箕" -> {
                "水"
            }
            "翼" -> {
                "火"
            }
            "胃" -> {
                "土"
            }
            "虚" -> {
                "日"
            }
            "角" -> {
                "木"
            }
            "觜" -> {
                "火"
            }
            "轸" -> {
                "水"
            }
            "鬼" -> {
                "金"
            }
            else -> ""
        }
    }

    /**
     * Marks that the user tapped a task; completeDayTask clears it.
     */
    fun initDoTaskFlag() {

        doTaskFlag = true

    }

    /**
     * Moves the selection by nextDay days from mSelectLunar. It does nothing if no Lunar has been
     * loaded. Only mSelectDate changes; mSelectLunar and the grid are not updated here.
     */
    fun nextDay(nextDay: Int) {
        val lunar = mSelectLunar.value
        if (lunar != null) {
            mSelectDate.value = LunarDataUtil.lunarToLunarDate(
                lunar.next(nextDay)!!
            )
        }
    }

    /**
     * Selects the given day and rebuilds the three month lists around it. Unlike getCurrentLunar,
     * it leaves mCurrentDate and the loading flag unchanged, and nothing happens if the day is not
     * found.
     */
    fun setCurrentLunarByDay(year: String, month: String, day: String) {
        viewModelScope.launch {
            //查询日期
            val resultList = mRepository.queryDateByDay(year, month, day)
            if (resultList.size > 0) {
                mSelectDate.value = (resultList[0])
                getDateListByMonth(year, month)
            }
        }
    }

    /**
    功能：切换模式，判断是否模式切换
     */
    fun switchDateMode(mode: Boolean) {
        // A null mode counts as false, so the first switch to false posts nothing. postValue
        // applies the change later on the main thread, so reading value right after this call can
        // still return the old mode.
        val lastState = mIsLunarMode.value ?: false
        if (lastState != mode) {
            mIsLunarMode.postValue(mode)
        }
    }

    /**
     * 功能：根据Date切换日期选中
     */
    fun switchSelectDayByDate(clickItem: LunarDate) {
        // A tap inside the selected month only re-flags the existing lists. A tap on a cell from
        // another month reloads all three lists around that month through setCurrentLunarByDay.
        if (clickItem.isCurrentMonth) {
            mSelectDate.value = clickItem
            //是当前月的日期，则在集合中匹配数据
            val chunkList: ArrayList<List<LunarDate>>? = mThreeDataList.value
            if (chunkList != null) {
                updateDateListBySelectDay(chunkList)
            }
        } else {
            val day = clickItem.day
            val month = clickItem.month
            val year = clickItem.year
            setCurrentLunarByDay(year ?: "", month ?: "", day ?: "")
        }
    }

    /**
     * Updates only mSelectLunar to today; the selected date and the grid stay unchanged.
     */
    fun switchToCurrentDay() {
        getLunarByDate(Date())
    }

    /**
     * Queries today-in-history entries for the given month and day. A failed request leaves the
     * previous list in place.
     */
    fun todayInHistory(month: String, day: String) {
        launch(
            block = {
                val params = HashMap<String, String>()
                params["month"] = month
                params["day"] = day
                execute { api.todayInHistory(params) }
            },
            success = { res ->
                if (res is Result.Success) {
                    mTodayInHistoryData.value = (res.data)
                }
            }
        )
    }

}
