/*
 * Holds the LiveData for a fifteen-day weather screen: the daily list, the selected day, its lunar
 * date, realtime conditions and two list layouts. getDailyWeatherDetail fetches one day's detail
 * only once and caches it in the list with isLoaded. It then calls setSelectDay, which marks the
 * selection, pads the temperature bounds and looks up the lunar date through the repository
 * (getCurrentLunar, then getLunarById). weatherDailyBean must be set before either method is
 * called. The task methods post point requests and, on success, update the shared PointInfoHelper
 * and TaskCenterDataHelper state.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.AdBean
import com.jallenia.base.data.bean.FifteenWeatherItemData
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData.PointDailyTask
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherDailyBeanV2.ItemFutureWeatherV2
import com.jallenia.base.data.bean.WeatherDailyBeanV2.ItemWeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.ui.weather.WeatherRepository
import com.jallenia.weather.util.CommonUtil
import org.greenrobot.eventbus.EventBus

class WeatherLineViewModel : BaseViewModel<WeatherRepository>() {
    val mLunarDate: MutableLiveData<LunarDate> = MutableLiveData()

    // 15天数据
    val weatherDailyBean: MutableLiveData<WeatherDailyBeanV2> = MutableLiveData()

    // 40天趋势
    val mFortyData: MutableLiveData<FortyDayTrendBean> = MutableLiveData()

    /**
     * Set by setSelectDay to the same object that sits in weatherDailyList, so fields written on
     * the list item are visible through this value.
     */
    var selectDayData = MutableLiveData<ItemWeatherDailyBeanV2>()
    var task: PointDailyTask = PointDailyTask()
    /**
     * Cleared at the start of completeDayTask, before the request is sent, not when it succeeds.
     */
    var doTaskFlag = false
    var fromEarn = false

    /**
     * Layout codes for the list; rcvData follows the same order.
     */
    var rcvList = MutableLiveData<ArrayList<FifteenWeatherItemData>>()
    /**
     * Same positions as rcvList, except that each entry with code 1 becomes an AdBean.
     */
    var rcvData = MutableLiveData<ArrayList<Any>>()
    var realtimeData = MutableLiveData<WeatherHomeBean.RealTimeBean>()

    //点任务
    fun completeDayTask(
        dayTask: PointDailyTask,
        onSuccess: (ReceiveGoldData) -> Unit = {}
    ) {
        // Reset before launch, so the flag reads false even if the request later fails.
        doTaskFlag = false
        launch({
            val params = HashMap<String, String>()
            params["dailyType"] = dayTask.type.toString()
            execute { getApi().receiveDailyTaskPoint(params) }
        }, { res ->
            if (res is Result.Success) {
                onSuccess.invoke(res.data)
                EventBus.getDefault().post(GetPointSuccessEvent())
                // money and point are replaced with the server values, while todayPoint
                // accumulates; for example todayPoint 30 plus receivePoint 10 gives 40.
                PointInfoHelper.pointInfo.money = res.data.money
                PointInfoHelper.pointInfo.point = res.data.point
                PointInfoHelper.pointInfo.todayPoint = res.data.receivePoint + PointInfoHelper.pointInfo.todayPoint
                val data = TaskCenterDataHelper.taskCenterData?.pointDailyTaskList
                data?.let { list ->
                    val size = list.size - 1
                    for (i in 0..size) {
                        // Every entry of type 4 is incremented, whatever dayTask.type was sent.
                        if (list[i].type == 4) {
                            val completeNumber = (list[i].completeNumber + 1)
                            list[i].completeNumber = completeNumber
                        }
                    }
                    // Writes the same list object back after the counts have been changed in
                    // place.
                    TaskCenterDataHelper.taskCenterData?.pointDailyTaskList = list
                }
            }
        })
    }



    fun doublePoint(doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit = {}) {

        launch({
            val params = HashMap<String, String>()
            params["doublePointSecret"] = doublePointSecret
            execute { getApi().receiveDoublePoint(params) }
        }, { res ->
            if (res is Result.Success) {
                onSuccess.invoke(res.data)
            }
        })
    }

    /**
     * 最高温度
     */
    private fun getMaxV2(index:MutableList<ItemFutureWeatherV2>): Int {
        // Falls back to 20 when the list is empty. Each temperature string is parsed as a double
        // and truncated, so "23.7" becomes 23. The sort reorders the passed list in place.
        var mMax = 20
        if(index.size>0){
            if(index.size>1){
                index.sortByDescending { it.temperature.toDouble().toInt() }
            }
            mMax = index[0].temperature.toDouble().toInt()
        }
        return mMax
    }

    /**
     * 最低温度
     */
    private fun getMinV2(index:MutableList<ItemFutureWeatherV2>): Int {
        // Falls back to -20 when the list is empty; the ascending sort puts the lowest value
        // first.
        var mMax = -20
        if(index.size>0){
            if (index.size>1){
                index.sortBy { it.temperature.toDouble().toInt() }
            }
            mMax = index[0].temperature.toDouble().toInt()
        }
        return mMax
    }

    //农历日期
    fun getCurrentLunar(index: Int) {
        // Finds today's row by the current year, month and day, then moves relative to its id.
        mRepository.queryDateByDay(
            CommonUtil.getCurrentYearStr(),
            CommonUtil.getCurrentMonthStr(),
            CommonUtil.getCurrentDayStr()
        ).apply {
            // Offsets by index - 1. With today's id 500, index 0 gives 499 and index 3 gives 502.
            if (this.isNotEmpty()) getLunarById((this[0].id + (index - 1)))
        }
    }

    /**
     * 获取某天的天气详情
     */
    fun getDailyWeatherDetail(
        cityId: String,
        lon: String,
        lat: String,
        index: Int,
    ) {
        // Returns quietly when no fifteen-day data has been loaded yet.
        val weatherDailyList = weatherDailyBean.value?.weatherDailyList ?: return
        if (!weatherDailyList.isNullOrEmpty()) {
            // The caller must pass an index inside the list; it is not checked here.
            val it = weatherDailyList[index]
            // A day already fetched is only re-selected, with no network call.
            if (it.isLoaded) {
                setSelectDay(index)
                return
            }
            // Both requests are started together, so either may finish first.
            launch(
                block = {
                    val params = HashMap<String, String>()
                    params["cityId"] = cityId
                    params["lon"] = lon
                    params["lat"] = lat
                    params["daily"] = (index.plus(1)).toString()
                    execute { getApi().getDailyDetail(params) }
                },
                success = { res ->
                    if (res is Result.Success) {
                        // Checks the size again because the list may have changed while the
                        // request ran. isLoaded is set on the new object, since the old item has
                        // been replaced.
                        if (weatherDailyBean.value!!.weatherDailyList.size > index) {
                            weatherDailyBean.value!!.weatherDailyList[index] = res.data
                            weatherDailyBean.value!!.weatherDailyList[index].isLoaded = true
                            setSelectDay(index)
                        }
                    }


                }
            )

            launch(
                block = {
                    val params = HashMap<String, String>()
                    params["cityId"] = cityId
                    params["lon"] = lon
                    params["lat"] = lat
                    execute { getApi().getHomeWeatherInfo(params) }
                },
                success = { res ->
                    if (res is Result.Success) {
                        // Realtime data is refreshed each time an uncached day is fetched.
                        realtimeData.value = res.data.realtimeData
                    }
                }
            )
        }
    }

    //查询农历
    fun getLunarById(index: Int) {
        mRepository.queryDateById(index).apply {
            // Leaves mLunarDate unchanged when no row matches the id.
            if (this.isNotEmpty()) mLunarDate.value = this[0]
        }
    }



    fun initRcvView() {
        // The precision check comes first, so it wins if both checks are true.
        rcvList.value = if (isPrecisionWeather()){
            arrayListOf(
                FifteenWeatherItemData(0),
                FifteenWeatherItemData(1),
                FifteenWeatherItemData(2),
                FifteenWeatherItemData(3),
                FifteenWeatherItemData(1),
            )
        }else if (isHnszmWeather()){
            arrayListOf(
                FifteenWeatherItemData(0),
                FifteenWeatherItemData(1),
                FifteenWeatherItemData(3),
            )
        }else {
            arrayListOf(
                FifteenWeatherItemData(0),
                FifteenWeatherItemData(1),
                FifteenWeatherItemData(2),
                FifteenWeatherItemData(3),
                FifteenWeatherItemData(1),
                FifteenWeatherItemData(4),
            )
        }
        rcvData.value = if (isPrecisionWeather()){
            arrayListOf(
                FifteenWeatherItemData(0),
                AdBean(),
                FifteenWeatherItemData(2),
                FifteenWeatherItemData(3),
                AdBean()
            )
        }else if (isHnszmWeather()){
            arrayListOf(
                FifteenWeatherItemData(0),
                AdBean(),
                FifteenWeatherItemData(3),
            )
        }else {
            arrayListOf(
                FifteenWeatherItemData(0),
                AdBean(),
                FifteenWeatherItemData(2),
                FifteenWeatherItemData(3),
                AdBean(),
                FifteenWeatherItemData(4),
            )
        }

    }

    fun setSelectDay(selectPosition: Int) {
        // Throws if weatherDailyBean has no value.
        val weatherDailyListV2 = weatherDailyBean.value!!.weatherDailyList
        val selectDay: ItemWeatherDailyBeanV2 =
            weatherDailyListV2[selectPosition]

        // select becomes true for every item equal to selectDay and false for all others.
        for (i in weatherDailyListV2) {
            i.select =
                (selectDay == i)
        }
        // Copies the hourly list so that the in-place sorts in getMaxV2 and getMinV2 leave
        // futureWeatherList in its original order.
        var maxtemperaturelist = arrayListOf<ItemFutureWeatherV2>()
        if (selectDay.futureWeatherList.size > 0) {
            maxtemperaturelist.addAll(selectDay.futureWeatherList)
            // Adds 2 degrees of padding on each side; hours from 18 to 26 give maxTop 28 and
            // minTop 16. An empty list leaves both values as they were.
            selectDay.maxTop = getMaxV2(maxtemperaturelist) + 2
            selectDay.minTop = getMinV2(maxtemperaturelist) - 2
        }

        // Published after the bounds are set, so observers see them already filled in.
        selectDayData.value = selectDay



            // The list position is used as the day offset for the lunar lookup.
            getCurrentLunar(selectPosition)



    }



}
