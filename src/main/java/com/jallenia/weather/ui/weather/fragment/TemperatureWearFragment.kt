/*
 * Shows the current temperature, a two-day outlook and a set of life-advice texts for the selected
 * city, plus a feed ad slot. Each emission of the shared view model's city flow stores cityCode,
 * city, lon and lat, and raises isNewCity when the code changes. onResume then asks the fragment's
 * own view model for both weather sets and clears the flag. Two LiveData observers render those
 * results: one fills the body-feel, humidity and wind fields, the other fills the sky, temperature
 * and forecast fields and feeds getLife2String. An EventBus subscription shows or hides the ad
 * container.
 */
package com.jallenia.weather.ui.weather.fragment

import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentTemperatureWearBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.ListenWeatherViewModel
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Members not declared here, such as mDataBinding, mViewModel, adActivity, adStartFeed and
 * setExitVipShowAd, come from AdBaseLazyFragment.
 */
class TemperatureWearFragment : AdBaseLazyFragment<ListenWeatherViewModel, FragmentTemperatureWearBinding>() {
    companion object {
        fun newInstance():TemperatureWearFragment{
            return TemperatureWearFragment()
        }
    }
    private val mainShareVM: MainShareViewModel by activityViewModels()
    /**
     * Last real-time block seen by the home weather observer. It stays null until that data
     * arrives, and in that case toLifeDetail passes a null temperature extra.
     */
    private var realtimeData: WeatherHomeBean.RealTimeBean? = null
    /**
     * Each emission of setCurrentCityFlow overwrites these location fields, which feed both
     * weather requests and LifeDetailActivity. cityCode starts at 0, so the first emission with
     * any other code counts as a new city.
     */
    var cityCode: Int = 0
    var city: String = ""
    var lon: String = ""
    var lat: String = ""

    /**
     * The city collector sets this when the code differs, and onResume reads and resets it, so
     * each switch triggers one reload.
     */
    var isNewCity:Boolean=false
    /**
     * Maps the sky description to fixed advice texts with substring tests checked in order, so the
     * first matching keyword wins. A description containing both the sunny and the cloudy keyword
     * gets the sunny texts. Unmatched descriptions fall to the last branch of each chain, which
     * leaves the dressing text empty.
     */
    private fun getLife2String(weather:String){
        mDataBinding.tvLife21.setText(
            if (weather.contains("雨"))"带伞"
            else "不带伞"
        )
        mDataBinding.tvLife22.setText(
            if (weather.contains("晴"))"少发"
            else if (weather.contains("多云"))"较易发"
            else "易发"
        )
        mDataBinding.tvLife23.setText(
            if (weather.contains("晴"))"适宜"
            else if (weather.contains("多云") || weather.contains("阴"))"较适宜"
            else "不宜"
        )
        mDataBinding.tvLife24.setText(
            if (weather.contains("晴"))"适宜"
            else if (weather.contains("多云"))"较适宜"
            else if (weather.contains("阴"))"不太适宜"
            else "不宜"
        )
        mDataBinding.tvLife25.setText(
            if (weather.contains("晴"))"适宜"
            else if (weather.contains("多云"))"较适宜"
            else if (weather.contains("阴"))"不太适宜"
            else "不宜"
        )
        mDataBinding.tvLife26.setText(
            if (weather.contains("晴"))"适宜"
            else if (weather.contains("多云"))"较适宜"
            else if (weather.contains("阴"))"不太适宜"
            else "不宜"
        )
        mDataBinding.tvLife27.setText(
            if (weather.contains("晴"))"适宜"
            else if (weather.contains("多云"))"较适宜"
            else if (weather.contains("阴"))"不太适宜"
            else "不宜"
        )
        mDataBinding.tvHomeDressing.setText(
            if (weather.contains("晴")) "天气晴朗，紫外线强，注意防晒哦。"
            else if (weather.contains("多云")) "天气多云，注意保暖，气温可能会下降。"
            else if (weather.contains("阴")) "天气阴沉，心情可能会受到影响，注意调节情绪。"
            else if (weather.contains("雨")) "出门记得带伞，雨天路面湿滑，注意交通安全。"
            else if (weather.contains("雪")) "雪天路面容易结冰，请小心行走，避免滑倒。"
            else if (weather.contains("雾")) "雾霾天气，请减少外出。"
            else ""
        )
    }
    /**
     * Logs an analytics event, then opens the life detail screen for one index type with the
     * stored city fields and the last real-time temperature.
     */
    private fun toLifeDetail(lifeTypeKey: String) {
        MobclickAgentUtil.onEvent("home_life_index")

        val intent = Intent(requireContext(), LifeDetailActivity::class.java)
        intent.putExtra("areaName", city)
        intent.putExtra("code", cityCode.toString())
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        intent.putExtra("lifeIndexType", lifeTypeKey)
        intent.putExtra("tem", realtimeData?.temperature)
        requireContext().startActivity(intent)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_temperature_wear
    }

    fun hideAdView() {
        mDataBinding.flAd.removeAllViews()
        mDataBinding.flAd.setGone()
    }

    override fun initDataObserver() {
        // The collector runs in lifecycleScope for the fragment's lifetime and only records the
        // city. The actual reload waits for onResume.
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collect{
                if (it.cityCode!= cityCode){
                    isNewCity=true
                }
                city= it.city
                cityCode= it.cityCode
                lon= it.lon
                lat= it.lat
            }
        }
        // The body-feel temperature gets a unit suffix. A wind speed above zero is shown as a
        // level, otherwise as a fixed light-wind text. The position label takes whatever city the
        // flow last stored.
        mViewModel.mListenerWeatherBeanLiveData.observe(this) {
            it?.let {
                mDataBinding.apply {
                    tvListenTempBody.text = it.apparenTemp + "℃"
                    tvListenHumidity.text = it.humidity
                    tvListenWind.text = WeatherStatusUtil.getWindDescByNum(it.windDirection) + ":"
                    tvListenWindLevel.text = if (Integer.parseInt(it.windSpeed) > 0)
                        it.windSpeed + "级"
                    else
                        "微风"
                    mDataBinding.tvPosition.text=city
                }
            }
        }
        mViewModel.mHomeWeatherLiveData.observe(this) {
            it?.let { homeWeatherBean ->
                val realTimeBean = homeWeatherBean.realtimeData
                realtimeData = realTimeBean
                val dailyBeans = homeWeatherBean.weatherDailyList
                mDataBinding.tvWeatherToday.setText(WeatherStatusUtil.getWeatherByStatus(realTimeBean.skycon))
                mDataBinding.tvTemperature.setText(realTimeBean.temperature)
                getLife2String(WeatherStatusUtil.getWeatherByStatus(realTimeBean.skycon))

                // Index 1 is shown as today and index 2 as the next day, so a list with fewer than
                // three entries leaves the forecast views unchanged.
                if (dailyBeans.size > 2) {
                    val todayBean = dailyBeans[1]
                    val nextBean = dailyBeans[2]
                    // Equal min and max collapse to one value: 20 and 20 give 20°C, while 18 and
                    // 25 give 18/25°C.
                    mDataBinding.tvTemperatureSection.setText(
                        if (todayBean.minTemperature == todayBean.maxTemperature)
                            "${todayBean.maxTemperature}°C"
                        else
                            "${todayBean.minTemperature}/${todayBean.maxTemperature}°C"
                    )
                    WeatherStatusUtil.setIconImageByNum(
                        mDataBinding.ivIconToday,
                        todayBean.morningSkyconNum
                    )
                    val amWeather = WeatherStatusUtil.getWeatherDescByNum(nextBean.morningSkyconNum)
                    val pmWeather =
                        WeatherStatusUtil.getWeatherDescByNum(nextBean.afternoonSkyconNum)
                    // The morning and afternoon descriptions are joined only when they differ.
                    // Both icons use the morning code.
                    mDataBinding.tvWeatherNext.setText(
                        if (amWeather != pmWeather)
                            amWeather + "转" + pmWeather
                        else
                            amWeather
                    )
                    mDataBinding.tvTemperatureNext.setText(
                        if (nextBean.minTemperature == nextBean.maxTemperature)
                            "${nextBean.maxTemperature}°C"
                        else
                            "${nextBean.minTemperature}/${nextBean.maxTemperature}°C"
                    )
                    WeatherStatusUtil.setIconImageByNum(
                        mDataBinding.ivIconNext,
                        nextBean.morningSkyconNum
                    )
                }
            }

        }
    }
    /**
     * The status bar gets dark icons. Each life button passes a fixed LIFE_UMENG_KEY entry, and
     * the indices do not follow button order, so reordering the buttons means remapping the
     * indices.
     */
    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        mDataBinding.tvPosition.clickDelay {
            val intent =
                Intent(requireActivity(), EditCityActivity::class.java)
            // The edit screen is started from adActivity, while the fade transition is applied to
            // requireActivity().
            adActivity.startActivity(intent)
            requireActivity().overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
        mDataBinding.btnLife1.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[3])
        }
        mDataBinding.btnLife2.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[2])
        }
        mDataBinding.btnLife3.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[1])
        }
        mDataBinding.btnLife4.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[7])
        }
        mDataBinding.btnLife5.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[4])
        }
        mDataBinding.btnLife6.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[5])
        }
        mDataBinding.btnLife7.clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[6])
        }
    }

    /**
     * Ad loading happens in the lazy-load hook rather than in initView.
     */
    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }
    override fun regEvent(): Boolean {
        return true
    }
    /**
     * This runs on the main thread because it touches views. Showing also calls
     * setExitVipShowAd(true). Hiding removes the ad views and hides the container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) {
            showAdView()
            setExitVipShowAd(true)
        } else
            hideAdView()
    }

    /**
     * Makes the container visible only when it holds no child views; a container that already has
     * children is left as it is.
     */
    fun showAdView() {
        if (mDataBinding.flAd.getChildCount() == 0) {
            mDataBinding.flAd.setVisibility()
        }
    }
    /**
     * Both requests use the stored cityCode, lon and lat. The flag is cleared after they are
     * issued, so later resumes without a city change do not fetch again.
     */
    override fun onResume() {
        super.onResume()
        if (isNewCity){
            mViewModel.getHearWeather(cityCode,lon, lat)
            mViewModel.getHomeWeatherInfo(cityCode,lon, lat)
            isNewCity=false
        }
    }

}
