package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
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
    private val tabs = listOf("15日天气", "40日天气")
    private var city = ""
    private var cityCode = 0
    private var lon = ""
    private var lat = ""

    override fun getLayoutId(): Int = R.layout.fragment_future_weather

    override fun initView() {
        for (i in tabs.indices) {
            val view: View = layoutInflater.inflate(R.layout.view_tabhost_future_weather, null)
            view.findViewById<TextView>(R.id.tv_des).text = tabs[i]
            view.findViewById<TextView>(R.id.tv_des).isSelected = i == 0
            mDataBinding.tabLayout.addTab(mDataBinding.tabLayout.newTab().setCustomView(view))
        }
        mDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_des)?.isSelected = true
                mDataBinding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_des)?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        mDataBinding.viewPager.isUserInputEnabled = false
        mDataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mDataBinding.tabLayout.getTabAt(position)?.select()
            }
        })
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
        this.city = city
        cityCode = code
        this.lon = lon
        this.lat = lat
        mDataBinding.tvCity.text = city
        val page = mDataBinding.viewPager.currentItem
        // Pages are keyed by the city, so a new city builds new pages.
        mDataBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            override fun getItemId(position: Int): Long = code * 10L + position

            override fun containsItem(itemId: Long): Boolean = itemId / 10 == code.toLong()

            override fun createFragment(position: Int): Fragment {
                val fragment = if (position == 0) Future15DaysWeatherFragment() else FortyWeatherFragment()
                fragment.arguments = Bundle().apply {
                    putString("city", city)
                    putInt("code", code)
                    putString("lon", lon)
                    putString("lat", lat)
                }
                return fragment
            }
        }
        mDataBinding.viewPager.setCurrentItem(page, false)
    }
}
