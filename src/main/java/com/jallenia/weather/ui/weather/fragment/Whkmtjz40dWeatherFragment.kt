package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentWhkmtjz40dWeatherBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The 40-day (40日) tab of one variant: the 40-day weather page of the current place, shown again
 * for each city chosen at home.
 */
class Whkmtjz40dWeatherFragment : BaseLazyFragment<BaseViewModel<*>, FragmentWhkmtjz40dWeatherBinding>() {

    companion object {
        fun newInstance(): Whkmtjz40dWeatherFragment = Whkmtjz40dWeatherFragment()
    }

    private val mainShareVM: MainShareViewModel by activityViewModels()
    private var cityCode = 0

    override fun getLayoutId(): Int = R.layout.fragment_whkmtjz_40d_weather

    override fun initView() {
        val place = LocalPlaceManager.currentPlace
        if (childFragmentManager.findFragmentById(R.id.fl_forty) == null && place.areaId != 0) {
            show(place.areaName, place.areaId, place.lon, place.lat)
        }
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
        val page = FortyWeatherFragment().apply {
            arguments = Bundle().apply {
                putString("city", city)
                putInt("code", code)
                putString("lon", lon)
                putString("lat", lat)
            }
        }
        childFragmentManager.beginTransaction().replace(R.id.fl_forty, page).commitAllowingStateLoss()
    }
}
