/*
 * Keeps the tab's two pages on one city. initView shows the current local place when it has an
 * area id, and each city emitted on the activity-wide setCurrentCityFlow rebuilds the pages unless
 * it is the city already shown. show is the only place the city changes: it records the code,
 * writes the name, and builds page 0 as today's hourly list (index 1) and any other page as the
 * daily list.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentTemperatureReminderBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.main.MainShareViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The future-temperature (未来气温) tab: the hourly and the daily temperature pages of the home
 * city, as the temperature reminder screen shows them, for today (day index 1).
 */
class TemperatureReminderFragment : BaseLazyFragment<BaseViewModel<*>, FragmentTemperatureReminderBinding>() {

    /**
     * Scoped to the activity, so every fragment of the same activity that uses activityViewModels
     * gets this same instance and flow.
     */
    private val mainShareVM: MainShareViewModel by activityViewModels()
    private val tabs = listOf("逐小时", "15天")
    /**
     * Code of the city shown. It is 0 until show first runs, so the first emission with a nonzero
     * code always gets through.
     */
    private var cityCode = 0

    override fun getLayoutId(): Int = R.layout.fragment_temperature_reminder

    override fun initView() {
        mDataBinding.tabLayout.addTextTabs(tabs, mDataBinding.viewPager, layoutInflater)
        val place = LocalPlaceManager.currentPlace
        if (place.areaId != 0) show(place.areaName, place.areaId, place.lon, place.lat)
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collectLatest {
                if (it.cityCode != cityCode) show(it.city, it.cityCode, it.lon, it.lat)
            }
        }
    }

    private fun show(city: String, code: Int, lon: String, lat: String) {
        cityCode = code
        mDataBinding.tvCity.text = city
        mDataBinding.viewPager.showCityPages(this, code, tabs.size) { position ->
            if (position == 0) ReminderHFragment.newInstance(city, code, lon, lat, 1)
            else ReminderDayFragment.newInstance(code, lon, lat)
        }
    }
}
