/*
 * Hosts two pages under text tabs, the 15-day page and the 40-day page. Both are built for the
 * same city from a Bundle holding the name, code and coordinates. The city is first the current
 * place and then whatever the shared city flow sends. Pages are rebuilt only when the area code
 * differs from the one shown.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentFutureWeatherBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The future-weather tab: the 15-day and the 40-day pages of the home city under two tabs, as
 * FutureWeatherActivity shows them for a city it is given.
 */
class FutureWeatherFragment : BaseLazyFragment<BaseViewModel<*>, FragmentFutureWeatherBinding>() {

    private val mainShareVM: MainShareViewModel by activityViewModels()
    /**
     * These tab titles also set the page count.
     */
    private val tabs = listOf("15日天气", "40日天气")
    /**
     * The area code last shown; it stays 0 until a city is shown, so a flow city with code 0 is
     * ignored.
     */
    private var cityCode = 0

    override fun getLayoutId(): Int = R.layout.fragment_future_weather

    override fun initView() {
        mDataBinding.tabLayout.addTextTabs(tabs, mDataBinding.viewPager, layoutInflater)
        // Swiping is off, so only the tabs change pages.
        mDataBinding.viewPager.isUserInputEnabled = false
        val place = LocalPlaceManager.currentPlace
        // A current place with area code 0 is not shown; the flow may bring a city later.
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
        // Page 0 is the 15-day page and any other position is the 40-day page; showCityPages keys
        // them by code, so a new code creates new fragments with new arguments.
        mDataBinding.viewPager.showCityPages(this, code, tabs.size) { position ->
            val fragment = if (position == 0) Future15DaysWeatherFragment() else FortyWeatherFragment()
            fragment.arguments = Bundle().apply {
                putString("city", city)
                putInt("code", code)
                putString("lon", lon)
                putString("lat", lat)
            }
            fragment
        }
    }
}
