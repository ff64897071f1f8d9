/*
 * Copies the intent extras into the fragment's arguments. Missing strings become empty, a missing
 * cityCode becomes 0 and a missing dailyTask becomes null.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.core.os.bundleOf
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherLineBinding
import com.jallenia.weather.ui.weather.fragment.WeatherLineFragment

/**
 * The 15-day weather page for a daily task: extras city, cityCode, lon, lat and the task
 * (dailyTask), all handed to its WeatherLineFragment.
 */
class WeatherLineActivity : AdBaseActivity<BaseViewModel<*>, ActivityWeatherLineBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_weather_line

    override fun initView() {
        // A fragment restored after re-creation is kept as it is.
        if (supportFragmentManager.findFragmentById(R.id.fl_weather_line) == null) {
            val fragment = WeatherLineFragment.newInstance().apply {
                arguments = bundleOf(
                    "city" to intent.getStringExtra("city").orEmpty(),
                    "cityCode" to intent.getIntExtra("cityCode", 0),
                    "lon" to intent.getStringExtra("lon").orEmpty(),
                    "lat" to intent.getStringExtra("lat").orEmpty(),
                    "dailyTask" to intent.getSerializableExtra("dailyTask")
                )
            }
            // commitNow attaches the fragment synchronously, so it exists as soon as initView
            // returns.
            supportFragmentManager.beginTransaction().replace(R.id.fl_weather_line, fragment).commitNow()
        }
    }

    override fun initDataObserver() {
    }
}
