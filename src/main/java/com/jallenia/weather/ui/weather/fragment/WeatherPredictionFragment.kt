/*
 * Shows today's and tomorrow's weather summary and simple life-advice texts for the city chosen in
 * the activity-shared view model, and opens detail screens on tap. A city emitted by the shared
 * flow updates the stored city fields and, when the code changes, starts both weather requests on
 * HomeContainerViewModel. The home-weather LiveData then drives every text and icon update. The
 * click handlers read the stored city, coordinates and latest realtime data when building intents,
 * so those intents carry whatever the last emission and response left.
 */
package com.jallenia.weather.ui.weather.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentWeatherPredictionBinding
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.HomeContainerViewModel
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WeatherPredictionFragment :
    AdBaseLazyFragment<HomeContainerViewModel, FragmentWeatherPredictionBinding>() {
    /**
     * Scoped to the activity, so every fragment hosted there observes the same current-city flow.
     */
    private val mainShareVM by activityViewModels<MainShareViewModel>()

    /**
     * Starts at 0, so the first emitted city triggers a fetch unless its code is also 0.
     * Afterwards it holds the last applied code for the change check and the intents.
     */
    var cityCode = 0;
    var isNewCity = false;
    var city = "";
    var lon = ""
    var lat = ""

    /**
     * Set from each home-weather response and null until the first one arrives; until then
     * toLifeDetail sends a null temperature extra.
     */
    private var realtimeData: WeatherHomeBean.RealTimeBean? = null

    override fun getLayoutId() = R.layout.fragment_weather_prediction

    override fun initDataObserver() {
        lifecycleScope.launch {
            // collectLatest drops an unfinished block if a newer city arrives, but the block does
            // not suspend, so each emission is applied in full. An emission with the same code
            // still refreshes the name and coordinates without a new request.
            mainShareVM.setCurrentCityFlow.collectLatest { data ->
                if (data.cityCode != cityCode) {
                    //如果是新城市就重新拉取天气
                    isNewCity = true
                }
                city = data.city
                cityCode = data.cityCode
                lon = data.lon
                lat = data.lat

                if (isNewCity) {
                    // Both requests use the freshly stored code and coordinates, which is why the
                    // fields are assigned before this check.
                    mViewModel.getHearWeather(cityCode, lon, lat)
                    mViewModel.getHomeWeatherInfo(cityCode, lon, lat)
                    isNewCity = false
                }
            }
        }

        // Observed with the fragment as lifecycle owner. A null value is ignored, leaving the
        // previous texts and icons in place.
        mViewModel.mHomeWeatherLiveData.observe(this) {
            it?.let {
                realtimeData = it.realtimeData
                val weatherList = it.weatherDailyList
                mDataBinding.root.findViewById<TextView>(R.id.tv_weather_today).setText(
                    WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                )


                // The first matching keyword picks the icon, so the order of these checks decides
                // mixed descriptions. When no keyword matches, the previous icon stays.
                if (WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                        .contains("晴") == true
                ) {
                    mDataBinding.ivIconToday.setImageResource(R.drawable.ic_weather_qing)
                } else if (WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                        .contains("阴") == true
                ) {
                    mDataBinding.ivIconToday.setImageResource(R.drawable.ic_weather_yin)
                } else if (WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                        .contains("雨") == true
                ) {
                    mDataBinding.ivIconToday.setImageResource(R.drawable.ic_weather_yu)
                } else if (WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                        .contains("雪") == true
                ) {
                    mDataBinding.ivIconToday.setImageResource(R.drawable.ic_weather_xue)
                } else if (WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                        .contains("多云") == true
                ) {
                    mDataBinding.ivIconToday.setImageResource(R.drawable.ic_weather_duoyun)
                } else if (WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon)
                        .contains("雷") == true
                ) {
                    mDataBinding.ivIconToday.setImageResource(R.drawable.ic_weather_lei)
                }


                // Life advice is derived from the same realtime description, not from the daily
                // list.
                getLife2String(WeatherStatusUtil.getWeatherByStatus(it.realtimeData.skycon))

                // Needs at least three entries: index 1 is read as today and index 2 as tomorrow.
                // With fewer entries, only the realtime parts above are updated.
                if (weatherList.size > 2) {
                    val weatherDTO = weatherList[1]
                    val weatherDTONext = weatherList[2]
                    // 今日气温
                    val todayTemp =
                        if (weatherDTO.minTemperature == weatherDTO.maxTemperature) {
                            // Equal bounds collapse to one value: min 18 and max 18 gives "18°C",
                            // while 12 and 20 gives "12/20°C".
                            weatherDTO.maxTemperature.toString() + "°C"
                        } else {
                            weatherDTO.minTemperature.toString() + "/" + weatherDTO.maxTemperature.toString() + "°C"
                        }
                    mDataBinding.root.findViewById<TextView>(R.id.tv_temperature_section)
                        .setText(todayTemp)

                    // 明日天气
                    var tomorrowWeather = WeatherStatusUtil.getWeatherDescByNum(
                        weatherDTONext.morningSkyconNum
                    )
                    // Tomorrow combines the morning and afternoon codes. When they differ, the
                    // text becomes "<morning>转<afternoon>"; otherwise it is just the morning text.
                    val weatherNextNight = WeatherStatusUtil.getWeatherDescByNum(
                        weatherDTONext.afternoonSkyconNum
                    )
                    if (tomorrowWeather != weatherNextNight) {
                        tomorrowWeather = "$tomorrowWeather"+"转"+"$weatherNextNight"
                    }

                    mDataBinding.root.findViewById<TextView>(R.id.tv_weather_next)
                        .setText(tomorrowWeather)

                    // 明日气温
                    val tomorrowTemp =
                        if (weatherDTONext.minTemperature == weatherDTONext.maxTemperature) {
                            weatherDTONext.maxTemperature.toString() + "°C"
                        } else {
                            weatherDTONext.minTemperature.toString() + "/" + weatherDTONext.maxTemperature.toString() + "°C"
                        }
                    mDataBinding.root.findViewById<TextView>(R.id.tv_temperature_next)
                        .setText(tomorrowTemp)
                    // Checked on the combined text, so "多云转晴" gets the 晴 icon. "多云转雨" gets the 雨
                    // icon because 雨 is tested before 多云.
                    if (tomorrowWeather.contains("晴") == true) {
                        mDataBinding.ivIconNext.setImageResource(R.drawable.ic_weather_qing)
                    } else if (tomorrowWeather.contains("阴") == true) {
                        mDataBinding.ivIconNext.setImageResource(R.drawable.ic_weather_yin)
                    } else if (tomorrowWeather.contains("雨") == true) {
                        mDataBinding.ivIconNext.setImageResource(R.drawable.ic_weather_yu)
                    } else if (tomorrowWeather.contains("雪") == true) {
                        mDataBinding.ivIconNext.setImageResource(R.drawable.ic_weather_xue)
                    } else if (tomorrowWeather.contains("多云") == true) {
                        mDataBinding.ivIconNext.setImageResource(R.drawable.ic_weather_duoyun)
                    } else if (tomorrowWeather.contains("雷") == true) {
                        mDataBinding.ivIconNext.setImageResource(R.drawable.ic_weather_lei)
                    }
                }
            }

        }
    }

    override fun initView() {
        // The forty-day screen receives the city code as an Int extra, while toLifeDetail sends it
        // as a String.
        mDataBinding.slAllWeather.clickDelay {
            MobclickAgentUtil.onEvent("home_forty_weather")
            val intent = Intent(activity, FortyWeatherActivity::class.java)
            intent.putExtra("city", city)
            intent.putExtra("code", cityCode)
            intent.putExtra("lat", lat)
            intent.putExtra("lon", lon)
            activity?.startActivity(intent)
        }

        // Each card passes a different entry of Constants.LIFE_UMENG_KEY as the life index type,
        // selected by the index written here.
        mDataBinding.slAir.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[4])
        }
        mDataBinding.slCold.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[2])
        }
        mDataBinding.slUmbrella.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[3])
        }
        mDataBinding.slUltraviolet.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[1])
        }
        mDataBinding.slAngling.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[7])
        }
        mDataBinding.slMorningExercise.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[5])
        }
    }

    /**
     * The host activity must be an AdBaseActivity, or the cast throws. The feed is placed into
     * flAd.
     */
    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(
            mDataBinding.flAd
        )
    }

    @SuppressLint("SetTextI18n")
    override fun loadData() {
    }

    /**
     * Each text follows keyword precedence on the realtime description: 晴 first, then 多云, then 阴,
     * then a fallback value. tv_life2_1 looks only at 雨, and tv_life2_4 through tv_life2_7 share
     * one rule. Views are looked up with safe calls, so a missing id is skipped. The dressing text
     * stays empty when no keyword matches.
     */
    private fun getLife2String(skycon: String) {
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_1)
            ?.setText(if (skycon.contains("雨")) "带伞" else "不带伞")
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_2)
            ?.setText(if (skycon.contains("晴")) "少发" else if (skycon.contains("多云")) "较易发" else "易发")
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_3)
            ?.setText(if (skycon.contains("晴")) "适宜" else if (skycon.contains("多云") || skycon.contains("阴")) "较适宜" else "不宜")
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_4)
            ?.setText(if (skycon.contains("晴")) "适宜" else if (skycon.contains("多云")) "较适宜" else if (skycon.contains("阴")) "不太适宜" else "不宜")
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_5)
            ?.setText(if (skycon.contains("晴")) "适宜" else if (skycon.contains("多云")) "较适宜" else if (skycon.contains("阴")) "不太适宜" else "不宜")
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_6)
            ?.setText(if (skycon.contains("晴")) "适宜" else if (skycon.contains("多云")) "较适宜" else if (skycon.contains("阴")) "不太适宜" else "不宜")
        mDataBinding.root.findViewById<TextView>(R.id.tv_life2_7)
            ?.setText(if (skycon.contains("晴")) "适宜" else if (skycon.contains("多云")) "较适宜" else if (skycon.contains("阴")) "不太适宜" else "不宜")
        mDataBinding.root.findViewById<TextView>(R.id.tv_home_dressing)?.setText(
            if (skycon.contains("晴")) "天气晴朗，紫外线强，注意防晒哦。"
            else if (skycon.contains("多云")) "天气多云，注意保暖，气温可能会下降。"
            else if (skycon.contains("阴")) "天气阴沉，心情可能会受到影响，注意调节情绪。"
            else if (skycon.contains("雨")) "出门记得带伞，雨天路面湿滑，注意交通安全。"
            else if (skycon.contains("雪")) "雪天路面容易结冰，请小心行走，避免滑倒。"
            else if (skycon.contains("雾")) "雾霾天气，请减少外出。"
            else ""
        )
    }

    /**
     * Reads the stored city fields and realtimeData at tap time, so the extras reflect the latest
     * emission and response. requireContext throws if the fragment is detached.
     */
    private fun toLifeDetail(key: String) {
        MobclickAgentUtil.onEvent("home_life_index")
        val intent = Intent(requireContext(), LifeDetailActivity::class.java)
        intent.putExtra("areaName", city)
        intent.putExtra("code", cityCode.toString())
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        intent.putExtra("lifeIndexType", key)
        intent.putExtra("tem", realtimeData?.temperature)
        requireContext().startActivity(intent)
    }
}
