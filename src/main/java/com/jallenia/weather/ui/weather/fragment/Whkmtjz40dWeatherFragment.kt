/*
 * Hosts a single FortyWeatherFragment in fl_forty and hands it the current local place as
 * arguments; the tab itself adds nothing else.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentWhkmtjz40dWeatherBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherFragment

/**
 * The 40-day (40日) tab of one variant: the 40-day weather page, opened on the current place. The
 * page itself follows each city chosen at home.
 */
class Whkmtjz40dWeatherFragment : BaseLazyFragment<BaseViewModel<*>, FragmentWhkmtjz40dWeatherBinding>() {

    companion object {
        fun newInstance(): Whkmtjz40dWeatherFragment = Whkmtjz40dWeatherFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_whkmtjz_40d_weather

    override fun initView() {
        // After recreation, the child fragment manager already holds the restored page, so adding
        // another would stack a second one.
        if (childFragmentManager.findFragmentById(R.id.fl_forty) != null) return
        val place = LocalPlaceManager.currentPlace
        val page = FortyWeatherFragment().apply {
            arguments = Bundle().apply {
                putString("city", place.areaName)
                putInt("code", place.areaId)
                putString("lon", place.lon)
                putString("lat", place.lat)
            }
        }
        // Does not throw when the state is already saved, but the replace may then be lost along
        // with that state.
        childFragmentManager.beginTransaction().replace(R.id.fl_forty, page).commitAllowingStateLoss()
    }

    override fun initDataObserver() {}
}
