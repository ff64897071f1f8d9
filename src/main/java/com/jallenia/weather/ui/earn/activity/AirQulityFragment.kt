/*
 * Shows air quality for one city at a time. The first city comes from
 * LocalPlaceManager.currentPlace, and later ones from setCurrentCityFlow on the view model shared
 * with the activity. Both go through load, which records cityCode and asks WindViewModel for
 * real-time data; the answer arrives on dataFlow and setUI fills the views. The ad feed starts
 * only on the lazy load.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentAirQualityBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.WindViewModel
import com.jallenia.weather.util.WeatherStatusUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The air-quality (空气质量) tab: the AQI of the city the home page shows, its level and advice and
 * the six pollutants. It starts on the current place and follows the city chosen at home.
 */
class AirQulityFragment : AdBaseLazyFragment<WindViewModel, FragmentAirQualityBinding>() {

    private val mainShareVM: MainShareViewModel by activityViewModels()
    /**
     * The city last requested. It lets the flow skip a city that is already loaded.
     */
    private var cityCode = 0

    override fun getLayoutId(): Int = R.layout.fragment_air_quality

    override fun initView() {
        val place = LocalPlaceManager.currentPlace
        // An areaId of 0 means no current place, so no request is made.
        if (place.areaId != 0) {
            load(place.areaName, place.areaId, place.lon, place.lat)
        }
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collectLatest {
                // If the flow delivers the city that initView already loaded, the comparison skips
                // a second request.
                if (it.cityCode != cityCode) load(it.city, it.cityCode, it.lon, it.lat)
            }
        }
        lifecycleScope.launch {
            mViewModel.dataFlow.collectLatest { setUI(it) }
        }
    }

    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }

    private fun load(city: String, code: Int, lon: String, lat: String) {
        cityCode = code
        mDataBinding.tvCity.text = city
        mViewModel.getRealTimeInfo(code, lon, lat)
    }

    private fun setUI(bean: WeatherCurrentDetailBean) {
        mDataBinding.tvAqi.text = bean.aqi
        mDataBinding.tvAqiDesc.text = WeatherStatusUtil.getAirQualityDesc(bean.aqiEnum)
        mDataBinding.tvAqiDesc.setBackgroundResource(WeatherStatusUtil.getDescBgColorId(bean.aqiEnum))
        mDataBinding.tvSuggest.text = bean.aqiSuggestDesc
        mDataBinding.tvPm25.text = bean.pm25
        mDataBinding.tvPm10.text = bean.pm10
        mDataBinding.tvSo2.text = bean.so2
        mDataBinding.tvNo2.text = bean.no2
        mDataBinding.tvO3.text = bean.o3
        mDataBinding.tvCo.text = bean.co
        // An empty time leaves the label blank instead of showing a bare "更新".
        mDataBinding.tvUpdateTime.text = if (bean.updateTime.isNotEmpty()) "${bean.updateTime} 更新" else ""
    }
}
