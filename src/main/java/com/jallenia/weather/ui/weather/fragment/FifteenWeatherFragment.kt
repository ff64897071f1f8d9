/*
 * Loads a city's 15-day list through getFuture15Days, converts each day into the view model's
 * daily bean and then asks the view model for one day's details. The view model's LiveData values
 * are copied into FifteenWeatherAdapter. The city starts as the current place, is overridden key
 * by key by the arguments, and later by the shared city flow through setCurrentCity. A task from
 * the arguments or the flow sets the view model's task flags. Every selectDayData update while
 * doTaskFlag is set calls completeDayTask.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentFifteenWeatherBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.adapter.FifteenWeatherAdapter
import com.jallenia.weather.ui.weather.viewmodel.WeatherLineViewModel
import com.jallenia.weather.ui.weather.viewmodel.getFuture15Days
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The 15日天气 tab: the city's days in a strip; the chosen day's weather, warnings, 24 hours and
 * life indexes below (FifteenWeatherAdapter). Days are those of the home list, 0 yesterday and 1
 * today; a day's details load when it is chosen. A daily task of type 4 (look at the 15-day
 * weather) brought here with the city is done once the first day's details are shown.
 */
open class FifteenWeatherFragment : AdBaseLazyFragment<WeatherLineViewModel, FragmentFifteenWeatherBinding>() {

    /**
     * Scoped to the activity, so the same instance is shared with the activity's other fragments.
     */
    private val mainShareVM: MainShareViewModel by activityViewModels()
    private val mAdapter by lazy { FifteenWeatherAdapter() }

    /**
     * These start empty and are filled in initVar; an area code of 0 with an empty lon or lat
     * means loadWeather requests nothing.
     */
    var city = ""
    var cityCode = 0
    var lon = ""
    var lat = ""

    override fun getLayoutId(): Int = R.layout.fragment_fifteen_weather

    override fun regEvent(): Boolean = true

    /**
     * Arguments win key by key over the current place: getString and getInt keep the place's value
     * when a key is missing.
     */
    override fun initVar() {
        val place = LocalPlaceManager.currentPlace
        city = place.areaName
        cityCode = place.areaId
        lon = place.lon
        lat = place.lat
        arguments?.let {
            city = it.getString("city", city)
            cityCode = it.getInt("cityCode", cityCode)
            lon = it.getString("lon", lon)
            lat = it.getString("lat", lat)
            (it.getSerializable("dailyTask") as? TaskCenterData.PointDailyTask)?.let { task -> takeTask(task) }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(mDataBinding.clTitleBar).init()
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.recyclerView.adapter = mAdapter
        // Choosing a day in the strip loads that day's details by its index in the list.
        mAdapter.setListener(object : FifteenWeatherAdapter.OnRecentItemClickListener {
            override fun onClickCheck(position: Int) {
                mViewModel.getDailyWeatherDetail(cityCode.toString(), lon, lat, position)
            }
        })
        mViewModel.initRcvView()
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // collectLatest cancels a handler still running when a newer city arrives.
            mainShareVM.setCurrentCityFlow.collectLatest {
                setCurrentCity(it.city, it.cityCode, it.lon, it.lat, it.pointDailyTask)
            }
        }
        mViewModel.rcvList.observe(viewLifecycleOwner) { mAdapter.setList(it) }
        // Copies the rows into mData without notifying; the copy shows on the next notify, such as
        // the one after a day loads.
        mViewModel.rcvData.observe(viewLifecycleOwner) {
            mAdapter.mData.clear()
            mAdapter.mData.addAll(it)
        }
        mViewModel.realtimeData.observe(viewLifecycleOwner) { mAdapter.realtimeData = it }
        mViewModel.selectDayData.observe(viewLifecycleOwner) { day ->
            // A loaded day replaces its entry in the view model's list: the strip follows it.
            mAdapter.weatherDailyList.clear()
            // The strip is rebuilt from the view model's whole bean; if that bean is still null,
            // the strip is left empty.
            mViewModel.weatherDailyBean.value?.let { mAdapter.weatherDailyList.addAll(it.weatherDailyList) }
            mAdapter.selectDayData = day
            mAdapter.notifyDataSetChanged()
            if (mViewModel.doTaskFlag) {
                mViewModel.completeDayTask(mViewModel.task) { gold ->
                    ToastUtil.showShort("恭喜获得${gold.receivePoint}金币")
                }
            }
        }
        mViewModel.mLunarDate.observe(viewLifecycleOwner) {
            mDataBinding.tvLunar.text = "农历${it.lunarMonth}${it.lunarDay}"
        }
    }

    override fun lazyLoadData() {
        loadWeather()
    }

    /** Shows [city]'s weather; a [task] is done once its days are shown. */
    fun setCurrentCity(city: String, cityCode: Int, lon: String, lat: String, task: TaskCenterData.PointDailyTask?) {
        // The task is taken before the city changes, so the flags are already set when the load
        // below shows a day.
        task?.let { takeTask(it) }
        this.city = city
        this.cityCode = cityCode
        this.lon = lon
        this.lat = lat
        // Without a view only the fields change; lazyLoadData reads them when it runs.
        if (view != null) loadWeather()
    }

    private fun takeTask(task: TaskCenterData.PointDailyTask) {
        mViewModel.task = task
        mViewModel.fromEarn = true
        mViewModel.doTaskFlag = true
    }

    private fun loadWeather() {
        mDataBinding.tvTitle.text = city
        mAdapter.city = city
        mAdapter.cityCode = cityCode
        mAdapter.lon = lon
        mAdapter.lat = lat
        // Without an area code, both coordinates are needed to request anything; the title and
        // adapter fields are set either way.
        if (cityCode == 0 && (lon.isEmpty() || lat.isEmpty())) return
        lifecycleScope.launch {
            val res = getFuture15Days(cityCode.toString(), lon, lat)
            if (res is Result.Success) {
                // Each home day becomes a V2 day with its temperatures and humidity as text and
                // its aqiEnum as airQuality; other fields keep their defaults.
                val days = res.data.weatherDailyList.map { day ->
                    WeatherDailyBeanV2.ItemWeatherDailyBeanV2().apply {
                        maxTemperature = day.maxTemperature.toString()
                        minTemperature = day.minTemperature.toString()
                        morningSkyconNum = day.morningSkyconNum
                        maxWind = day.maxWind
                        minWind = day.minWind
                        windDescNum = day.windDescNum
                        airQuality = day.aqiEnum
                        humidity = day.humidity.toString()
                    }
                }
                // Setting these LiveData values runs the observers in initDataObserver, which copy
                // them into the adapter.
                mViewModel.realtimeData.value = res.data.realtimeData
                mViewModel.weatherDailyBean.value = WeatherDailyBeanV2(days.toMutableList())
                // Today is the second day of the list.
                if (days.size > 1) mViewModel.getDailyWeatherDetail(cityCode.toString(), lon, lat, 1)
            } else {
                ToastUtil.showShort("天气加载失败，请稍后重试")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        // Ad visibility follows the app-wide switch event, delivered on the main thread.
        if (event.isShowAd) mAdapter.showAdView() else mAdapter.hideAdView()
    }

    companion object {
        /**
         * Takes no arguments, so the city stays the current place until setCurrentCity or the flow
         * changes it.
         */
        fun newInstance() = FifteenWeatherFragment()
    }
}
