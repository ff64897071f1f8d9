/*
 * Fills the current-conditions page for one city. loadData starts a feed ad and asks
 * AirQualityViewModel for the real-time detail, using the code, lon and lat extras. The observer
 * set in initDataObserver then writes each field of the returned detail into the views. The view
 * model sets its LiveData only on a successful response, so a failed request leaves the views as
 * the layout draws them.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherDetailBinding
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar

/** The weather now in a city (extras city, code, lat, lon): temperatures, wind, humidity, sight, UV and air. */
class WeatherDetailActivity : AdBaseActivity<AirQualityViewModel, ActivityWeatherDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_weather_detail

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(mDataBinding.clTitleBar).init()
        // If the city extra is missing or empty, the title reads 实况天气.
        mDataBinding.tvTitle.text = intent.getStringExtra("city").orEmpty().ifEmpty { "实况天气" }
        mDataBinding.ivBack.clickDelay { finish() }
    }

    override fun initDataObserver() {
        mViewModel.mCurrentWeatherData.observe(this) {
            mDataBinding.tvTemperature.text = "${it.temp}°"
            mDataBinding.tvWeather.text = WeatherStatusUtil.getWeatherDescByNum(it.skycon)
            WeatherStatusUtil.setIconImageByNum(mDataBinding.ivWeather, it.skycon)
            mDataBinding.tvApparent.text = "${it.apparenTemp}°"
            mDataBinding.tvHumidity.text = it.humidity
            mDataBinding.tvWind.text = "${WeatherStatusUtil.getWindDescByNum(it.windDirection)}${it.windSpeed}级"
            mDataBinding.tvVisibility.text = it.visibility
            mDataBinding.tvUv.text = it.ultraviolet
            mDataBinding.tvAqi.text = "${it.aqi} ${WeatherStatusUtil.getAirQualityDesc(it.aqiEnum)}"
            mDataBinding.tvUpdateTime.text = "${it.updateTime}发布"
        }
    }

    override fun loadData() {
        adStartFeed(mDataBinding.flAd)
        // A missing code extra becomes 0, and a missing lon or lat becomes an empty string; the
        // code is sent as text.
        val code = intent.getIntExtra("code", 0)
        mViewModel.getRealTimeInfo(code.toString(), intent.getStringExtra("lon").orEmpty(), intent.getStringExtra("lat").orEmpty())
    }
}
