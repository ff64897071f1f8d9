/*
 * Binds each row of the home weather list according to its integer item type: init maps types 0–12
 * and 14 to layouts, and convert sends each type to its own handleXxx binder. Every binder reads
 * mutable state that the host sets on the adapter before rows are bound. That state is
 * weatherTotalData, weatherDetailBean, sunStart/sunEnd and the chart lists stored by
 * setChartValue. Inside most binders, flavor checks such as isWhctweather() or
 * isPrecisionWeather() decide which view ids are filled and in what text format, so each branch
 * relies on that flavor's layout containing those ids. Navigation goes out through Intents started
 * on the context cast to AdBaseActivity, or through the OnClickListener given to setListener. Ad
 * rows depend on mData together with the mCanLoadAd and isLoadingAd flags, which canLoadAd,
 * hideAdView and showAdView change before asking the list to rebind.
 */
package com.jallenia.weather.ui.weather.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.config.AppInfo
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.AdBean
import com.jallenia.base.data.bean.HomeWeatherItemData
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.LifeInfoBean
import com.jallenia.base.data.bean.LifeServicesBannerBean
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.Utils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.config.DPSdkHelper
import com.jallenia.weather.entity.HomeAirQualityDetailEntity
import com.jallenia.weather.extension.dp
import com.jallenia.weather.extension.format
import com.jallenia.weather.extension.isCsszdEather
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isWeather
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.calendar.activity.OldAlmanacActivity
import com.jallenia.weather.ui.feedback.FeedbackWeatherFragment
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity
import com.jallenia.weather.ui.tool.activity.PromptDetailsActivity
import com.jallenia.weather.ui.weather.adtivity.TemperatureReminderActivity
import com.jallenia.weather.ui.weatherdetail.activity.AirQualityActivity
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherDetailActivity
import com.jallenia.weather.ui.weatherdetail.activity.WeatherWarningActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.CircularProgressBar
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.LunarDataUtil
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.ArcProgressView2
import com.jallenia.weather.view.CustomRecyclerView
import com.jallenia.weather.view.decoration.GridSpacingItemDecoration
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator
import com.jallenia.weather.weight.ChartView
import com.king.view.circleprogressview.CircleProgressView
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.text.SimpleDateFormat
import java.util.Date
import com.nlf.calendar.Lunar

/**
 * 首页天气信息适配器
 * @param childFragmentManager  子Fragment管理器，加载新闻页面
 */
class HomeWeatherAdapter(val childFragmentManager: FragmentManager) : BaseMultiItemQuickAdapter<HomeWeatherItemData, BaseViewHolder>(){

    /**
     * Becomes true once handleNews has scheduled the news fragment. Later binds of the news row
     * then return early, so the widget fragment is added to childFragmentManager at most once for
     * the life of this adapter.
     */
    private var isNewsLoaded = false
    /**
     * Main source for almost every binder. While it is null, the binders that wrap their work in
     * weatherTotalData?.let leave those views with whatever the layout or a previous bind put
     * there.
     */
    var weatherTotalData: HomeWeatherTotalData? = null
    var welfarePhoneData: LotteryData.LotteryItem? = null
    /**
     * Daily detail entry read by the top row (visibility, pressure), the life2 row and the
     * real-time row. Unlike weatherTotalData, it is read directly in several places and not only
     * inside a let block.
     */
    var weatherDetailBean: WeatherDailyBeanV2.ItemWeatherDailyBeanV2? = null
    /**
     * Stays false until setChartValue runs. handleFortyWeather only passes data to the ChartView
     * once this is true, so an earlier bind leaves the chart as the layout created it.
     */
    private var isSetValue = false

    /**
     * Sunrise and sunset texts assigned from outside and shown exactly as given by the time row
     * and the isHnszmFrecast life2 branch. Both are empty strings until the host sets them.
     */
    var sunStart = ""
    var sunEnd = ""
    /**
     * Chart inputs (x labels, y labels, values, box labels). setChartValue replaces them, and
     * handleFortyWeather passes them unchanged to ChartView.setValue.
     */
    private var xValue: MutableList<String> = arrayListOf()
    private var yValue: MutableList<String> = arrayListOf()
    private var valueData: MutableList<Int> = arrayListOf()
    private var boxValue: MutableList<String> = arrayListOf()


    /**
     * Replaced by a new HourWeatherAdapter each time a type-2 row is bound, so it always refers to
     * the adapter of the latest bind.
     */
    private var mTimeWeatherAdapter: HourWeatherAdapter? = null
    private var mLifeStatusAdapter : LifeStatusAdapter? = null
    /**
     * Public so callers can reach the 15-day adapters. handleFifteenWeather recreates both on
     * every bind of type 3, so a held reference can go stale after a rebind.
     */
    var mDayWeatherLineAdapter : RecentWeatherLineAdapterV2? = null
    var mDayWeatherFormAdapter : RecentWeatherFormAdapterV2? = null
    /**
     * Holds the LiveData created by the most recent bind of the 15-day row, so that the next bind
     * can remove its observers before creating a new one.
     */
    private var mFifteenWeatherLine: MutableLiveData<Boolean>? = null
    /**
     * Receiver for the listen, audio and weather-line clicks. It is set through setListener; while
     * it is null, those clicks do nothing because every call uses ?. on it.
     */
    private var listener : OnClickListener? = null
    /**
     * Gate checked by handleAd before any ad request. canLoadAd sets it either way, and showAdView
     * sets it back to true.
     */
    private var mCanLoadAd = true
    /**
     * Separate list read by position in the ad code. handleAd casts mData[layoutPosition] to
     * AdBean, so at the position of every type-1 row this list must hold an AdBean at the same
     * index as the adapter's own data.
     */
    val mData: ArrayList<Any> = ArrayList()
    /**
     * Adapter-wide flag that lets only one feed-ad request run at a time across all ad rows. It is
     * set before the request and cleared in both the load and the failure callbacks.
     */
    var isLoadingAd = false

    init {
        // Each type number registered here must equal the itemType of the matching
        // HomeWeatherItemData and a case in convert. Type 13 is not registered.
        addItemType(0, R.layout.item_weather_top)
        addItemType(1, R.layout.item_tools_ad)
        addItemType(2, R.layout.item_weather_time_weather)
        addItemType(3, R.layout.item_weather_fifteen_weather)
        addItemType(4, R.layout.item_weather_forty_weather)
        addItemType(5, R.layout.item_weather_life)
        addItemType(6, R.layout.item_weather_news)
        addItemType(7, R.layout.item_air_quality)
        addItemType(8, R.layout.item_home_comfort)
        addItemType(9, R.layout.item_home_wind)
        addItemType(10, R.layout.item_home_sunrise_and_sunset)
        addItemType(11, R.layout.item_weather_life2)
        addItemType(12, R.layout.item_yiji)
        //实时天气
        addItemType(14, R.layout.item_real_time_weather)
    }

    /**
     * Dispatches on the item's type only. The binders take their data from the adapter fields
     * rather than from item, except handleAd, which also receives the item.
     */
    override fun convert(holder: BaseViewHolder, item: HomeWeatherItemData) {
        when (item.itemType) {
            0 -> handleTop(holder)
            1 -> handleAd(holder, item)
            2 -> handleTimeWeather(holder)
            3 -> handleFifteenWeather(holder)
            4 -> handleFortyWeather(holder)
            5 -> handleLifeWeather(holder)
            11 -> handleLifeWeather2(holder)
            6 -> handleNews(holder)
            7 -> handleAirQuality(holder)
            8 -> handleComfort(holder)
            9 -> handleWind(holder)
            10 -> handleSunriseAndSunset(holder)
            12 -> handleYIJI(holder)
            14 -> handleRealTime(holder)
        }
    }
    private fun handleYIJI(holder: BaseViewHolder) {
        // Uses the device's current date every time the row binds, so the almanac follows the
        // clock and not the selected city's data.
        val nowDate = Date()
        var mDate: SimpleDateFormat
        // Pattern "MM月dd日" turns 5 March into "03月05日".
        mDate = SimpleDateFormat("MM月dd日")
        holder.getView<TextView>(R.id.tv_date).text = mDate.format(nowDate)
        // Lunar comes from the com.nlf.calendar library and supplies the stem-branch, month/day
        // names and the day's yi/ji lists used below.
        val mCal = Lunar.fromDate(nowDate)

        //农历
        holder.getView<TextView>(R.id.tv_lunar_date).text =
            if(isWhhzmWeatherCalendar()){
                // The isWhhzmWeatherCalendar layout gets the stem-branch year, month and day plus
                // the zodiac animal in brackets. Other flavors get only the Chinese month name
                // plus the day name.
                mCal.yearGan + mCal.yearZhi + "年 " + mCal.monthGan + mCal.monthZhi + "月 " + mCal.dayGan + mCal.dayZhi + "日[属" + mCal.yearShengXiao +"]"
            } else mCal.monthInChinese + "月" + mCal.dayInChinese

        // dayYi and dayJi are lists of short items; joining them with single spaces keeps each
        // list on one TextView.
        holder.getView<TextView>(R.id.tv_yi).text =
            mCal.dayYi.joinToString(separator = " ") { it }
        holder.getView<TextView>(R.id.tv_ji).text =
            mCal.dayJi.joinToString(separator = " ") { it }

        // Tapping anywhere on the row opens OldAlmanacActivity.
        holder.itemView.clickDelay {
            context.startActivity(Intent(context, OldAlmanacActivity::class.java))
        }
    }

    private fun handleTop(holder: BaseViewHolder) {
        // Feedback opens a fragment through StubActivity for isMelancholicWeather, and
        // NewFeedBackActivity otherwise. The cast means the adapter's context must be an
        // AdBaseActivity, or the tap throws ClassCastException.
        holder.getView<View>(R.id.iv_feedback).setOnClickListener {
            MobclickAgentUtil.onEvent("home_feedback")
            if (isMelancholicWeather()) {
                StubActivity.go(context, FeedbackWeatherFragment::class.java.name, true, true)
            } else {
                val intent = Intent(context, NewFeedBackActivity::class.java)
                (context as AdBaseActivity<*, *>).startActivity(intent)
            }
        }
        // The listen button forwards to the host listener. It is looked up through
        // itemView.findViewById, so this layout must contain ll_home_listen.
        val listenWeather = holder.itemView.findViewById<View>(R.id.ll_home_listen)
        listenWeather.clickDelay {
            listener?.clickToListenWeather()
        }

        // For isPrecisionWeather, ll_home_listen is given a second clickDelay handler that calls
        // onClickAudio, after the clickToListenWeather one attached above. ll_main_top1 then takes
        // over the listen-weather action.
        if (isPrecisionWeather()) {
            holder.getView<View>(R.id.ll_air_quality).clickDelay {
                goToAirQualityActivity()
            }
            holder.getView<View>(R.id.ll_home_listen).clickDelay {
                listener?.onClickAudio()
            }
            holder.getView<View>(R.id.ll_main_top1).clickDelay {
                listener?.clickToListenWeather()
            }
        }

        weatherTotalData?.let { weatherTotalData ->
            weatherTotalData.weatherHomeBean?.let { weatherHomeBean ->

                val realtimeData = weatherHomeBean.realtimeData
                // The text status for the current skycon is reused below for tv_desc,
                // tv_home_listen, the marquee tip and the PromptDetailsActivity argument.
                val weatherStatus = WeatherStatusUtil.getWeatherByStatus(realtimeData.skycon)
                //子fragment区分
                if(isWhctweather()){
                    holder.setText(R.id.tv_temperature, "${realtimeData.temperature}°")
                    holder.setText(R.id.tv_desc, "${weatherStatus}空气${WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)}" )
                }else{
                    holder.setText(R.id.tv_temperature, realtimeData.temperature)
                    holder.setText(R.id.tv_desc, weatherStatus)
                }

                // Default air-quality word. The precision, HnszmFrecast, Whqtqs and Whkmtjz
                // branches further down write tv_quality again in their own formats.
                holder.setText(R.id.tv_quality, WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum))



                // A windSpeed of 3 gives "3级". A windSpeed of 0 or below gives "微风", so a calm
                // reading never shows "0级".
                val windLevel = if (realtimeData.windSpeed > 0) {
                    "${realtimeData.windSpeed}级"
                } else {
                    "微风"
                }
                // This first flavor chain fills the wind, humidity and pressure style fields. A
                // second, independent chain further down fills ranges, icons and alerts, and in
                // each chain the first matching flavor wins.
                if(isHnsszyWeather()){
                    weatherHomeBean.weatherDailyList.let { weatherDailyList ->
                        if (weatherDailyList.size > 1) {
                            // The entry at index 1 is used for the max/min range, so the list
                            // needs at least two entries; with one or none, the range text stays
                            // as it was.
                            val weatherDailyBeanV2 = weatherDailyList[1]
                            holder.setText(
                                R.id.tv_home_temperature_range,"最高${weatherDailyBeanV2.maxTemperature}° " +
                                        " 最低${weatherDailyBeanV2.minTemperature}°"
                            )
                        }
                    }
                    // windDirection is a numeric string. "90" is turned into a direction word
                    // before "：" and the level, while a non-numeric value leaves the part before
                    // the colon empty.
                    holder.setText(R.id.tv_wind_level,"${realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) } ?: ""}：$windLevel")
                    holder.setText(R.id.tv_wet,"湿度：${realtimeData.humidity}")
                    // When airQuality or apparenTemp is null, the Elvis operator leaves only
                    // "体感温度：°".
                    holder.setText(R.id.tv_body_temperature, "体感温度：${weatherTotalData.airQuality?.apparenTemp ?: ""}°")
                    // TextUtils.isEmpty treats a null bean, a null field and "" the same, so each
                    // of them shows "能见度：--".
                    if (!TextUtils.isEmpty(weatherDetailBean?.visibility)) {
                        holder.getView<TextView>(R.id.tv_fifteen_visibility).text = "能见度：${weatherDetailBean?.visibility}km"
                    }else{
                        holder.getView<TextView>(R.id.tv_fifteen_visibility).text = "能见度：--"
                    }
                    if (!TextUtils.isEmpty(weatherDetailBean?.pressure)) {
                        holder.getView<TextView>(R.id.tv_pressure).text = "气压：${weatherDetailBean?.pressure}hPa"
                    }else{
                        holder.getView<TextView>(R.id.tv_pressure).text = "气压：--"
                    }
                }else if (isWhxmjsweather()) {
                    // The format extension is applied to the current time in milliseconds with
                    // pattern "MM月dd日/E HH:mm", where E adds the weekday name.
                    holder.setText(R.id.tv_date, System.currentTimeMillis().format("MM月dd日/E HH:mm"))
                    holder.setText(R.id.tv_wind_level, "${realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) } ?: ""}${windLevel}")
                    // The weather icon comes from the image entity that WeatherStatusUtil maps to
                    // the current skycon.
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                    holder.setText(R.id.tv_wet, realtimeData.humidity)

                    //气压
                    if (!TextUtils.isEmpty(weatherDetailBean?.pressure)) {
                        holder.getView<TextView>(R.id.tv_pressure).text = "${weatherDetailBean?.pressure}hPa"
                    }else{
                        holder.getView<TextView>(R.id.tv_pressure).text = "--"
                    }
                    holder.setText(R.id.tv_quality_today,WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum))
                    // The small badge behind today's air-quality word takes its background from
                    // the same aqiEnum, so the text and the badge match.
                    holder.setBackgroundResource(R.id.tv_quality_today,WeatherStatusUtil.getAirQualityMiniCircleId(realtimeData.aqiEnum))
                } else if (isWhszmweather()) {
                    holder.setText(R.id.tv_wind_level, "${realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) } ?: ""}${windLevel}")
                    holder.setText(R.id.tv_wet, realtimeData.humidity)
                    // Shows the numeric AQI followed by its word, for example "85 良" if the util
                    // maps that enum to 良.
                    holder.setText(R.id.tv_quality_today,"${realtimeData.aqi} ${WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)}")
                } else if (isWhymweather()) {
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                    holder.setText(R.id.tv_wind_level, "${realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) } ?: ""}  ${windLevel}")
                } else {
                    holder.setText(R.id.tv_wind_level, windLevel)
                    holder.setText(R.id.tv_wet, realtimeData.humidity)
                }

                // tv_wind shows only the direction word, or is left blank when windDirection is
                // not an integer. The isWeatherforecastking branch below replaces it with
                // direction plus level.
                holder.setText(R.id.tv_wind,"${realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) } ?: ""}")


                // When the life list has at least two entries, the brief of its second entry is
                // used as the UV text. Otherwise the value comes from airQuality.ultraviolet.
                if(realtimeData.lifeList.size > 1 ) {
                    holder.setText(R.id.tv_ul, realtimeData.lifeList[1].brief)
                } else {
                    holder.setText(R.id.tv_ul, weatherTotalData.airQuality?.ultraviolet)
                }
                holder.setText(R.id.tv_home_dressing, weatherTotalData.lifeIndexDetail?.detail)
                holder.setText(R.id.tv_home_listen, "今天天气 $weatherStatus")

                // Second flavor chain. isWhxmweather sets the address here before the chain,
                // because a later else-if for the same flavor would be skipped if an earlier
                // flavor check also matched.
                if (isWhxmweather()) {
                    holder.setText(R.id.tv_address, weatherTotalData.selectPlace?.areaName ?: "")
                }
                if (isMelancholicWeather()) {
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "${weatherDailyBeanV2.maxTemperature} ℃/${weatherDailyBeanV2.minTemperature} ℃")
                    }
                    // ifEmpty puts a placeholder in tv_tip when there is no alert, while the
                    // isWhctweather branch hides its whole tip container instead.
                    holder.setText(R.id.tv_tip, realtimeData.alertShortTitle.ifEmpty { "暂无预警信息" })
                } else if (isWhctweather()) {
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "${weatherDailyBeanV2.maxTemperature} ℃/${weatherDailyBeanV2.minTemperature} ℃")
                    }

                    // An empty alert title hides ll_tip; a non-empty one makes it visible again.
                    // This also undoes a GONE left over from an earlier bind of the same recycled
                    // view.
                    if (realtimeData.alertShortTitle.isEmpty()){
                        holder.getView<View>(R.id.ll_tip).visibility = View.GONE
                    }else{
                        holder.getView<View>(R.id.ll_tip).visibility = View.VISIBLE
                        holder.setText(R.id.tv_tip, realtimeData.alertShortTitle)
                    }

                }else if (isWhxmweather()) {
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "${weatherDailyBeanV2.maxTemperature} ℃/${weatherDailyBeanV2.minTemperature} ℃")
                    }
                }else if (isPrecisionWeather()) {
                    // The precision layout shows the air-quality word and the numeric AQI on two
                    // lines, for example "良\n85".
                    holder.setText(
                        R.id.tv_quality, "${
                            WeatherStatusUtil.getAirQualityDesc(
                                realtimeData.aqiEnum
                            ) 
                        }\n${realtimeData.aqi}"
                    )

                    // The tip text is chosen from keywords in the status. requestFocus and
                    // isSelected are set because TextView only runs a marquee on a selected or
                    // focused view.
                    var textView = holder.getView<TextView>(R.id.tv_ul_tips)
                    textView?.let {
                        it.text = getTopUlString(weatherStatus)
                        it.requestFocus()
                        it.isSelected = true
                    }


                    // Tapping the second top block opens PromptDetailsActivity with the current
                    // status text.
                    holder.getView<View>(R.id.ll_main_top2).clickDelay {
                        PromptDetailsActivity.startActivity(context, weatherStatus)
                    }

                }else if (isWeatherforecastking()) {

                    holder.setText(R.id.tv_wind,"${realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) } ?: ""}${windLevel}")

                } else if(isHnszmWeather()){

                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "最高：${weatherDailyBeanV2.maxTemperature}°    最低：${weatherDailyBeanV2.minTemperature}°")
                    }
                    holder.setText(R.id.tv_address, weatherTotalData.selectPlace?.areaName ?: "")
                }else if (isCsszdEather()) {
                    // The rain notice block is shown only while skyconDescription has text; each
                    // bind sets visibility both ways, so recycled views cannot keep a stale state.
                    if (TextUtils.isEmpty(realtimeData.skyconDescription)){
                        holder.setVisible(R.id.rl_rain_notice,false)
                    }else{
                        holder.setVisible(R.id.rl_rain_notice,true)
                        holder.setText(R.id.tv_rain_status,realtimeData.skyconDescription)
                    }

                    if (realtimeData.alertShortTitle.isEmpty()){
                        holder.setVisible(R.id.tv_notice,false)
                    }else{
                        holder.setVisible(R.id.tv_notice,true)
                        holder.setText(R.id.tv_notice,realtimeData.alertShortTitle)
                    }

                    holder.setText(R.id.tv_weather_today,WeatherStatusUtil.getWeatherByStatus(realtimeData.skycon))

                    // Needs at least three daily entries. Index 1 fills the temperature-section
                    // field and index 2 fills the "next" fields.
                    weatherHomeBean.weatherDailyList?.let { weatherDailyList ->
                        if (weatherDailyList.size > 2) {
                            val weatherDailyBeanV2 = weatherDailyList[1]
                            val weatherDailyBeanV3 = weatherDailyList[2]
                            val weatherStatusMorning = WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV3.morningSkyconNum)
                            val weatherStatusAfternoon =
                                WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV3.afternoonSkyconNum)

                            // Morning and afternoon texts are joined with "转" only when they
                            // differ: 晴 and 多云 give "晴转多云", while 晴 and 晴 give "晴".
                            val todayWeather = weatherStatusMorning +
                                    if (weatherStatusMorning != weatherStatusAfternoon) "转$weatherStatusAfternoon" else ""

                            // Equal temperatures show once: 25 and 25 give "25°C", while 18 and 25
                            // give "18/25°C".
                            val todayTem =
                                if (weatherDailyBeanV2.minTemperature == weatherDailyBeanV2.maxTemperature) {
                                    weatherDailyBeanV2.maxTemperature.toString() + "°C"
                                } else {
                                    weatherDailyBeanV2.minTemperature.toString() + "/" +
                                            weatherDailyBeanV2.maxTemperature + "°C"
                                }


                            holder.setText(R.id.tv_temperature_section, todayTem)
                            holder.setText(R.id.tv_weather_next, todayWeather)

                            // The index 2 entry follows the same equal-or-range rule, for example
                            // min 20 and max 28 give "20/28°C".
                            val todayTemNext = if (weatherDailyBeanV3.minTemperature == weatherDailyBeanV3.maxTemperature) {
                                weatherDailyBeanV3.maxTemperature.toString() + "°C"
                            } else {
                                weatherDailyBeanV3.minTemperature.toString() + "/" +
                                        weatherDailyBeanV3.maxTemperature + "°C"
                            }


                            holder.setText(R.id.tv_temperature_next, todayTemNext)
                        }
                    }



                } else if (isWhhmcWeather()) {
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                }else if(isHnszmFrecast()){
                    holder.getView<View>(R.id.ll_air_quality).clickDelay {
                        goToAirQualityActivity()
                    }
                    holder.setText(R.id.tv_quality, "空气${WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)}")
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "最高${weatherDailyBeanV2.maxTemperature}°  最低${weatherDailyBeanV2.minTemperature}°")
                    }
                    holder.setImageResource(R.id.iv_home_temperature_icon,
                        WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)

                    // The "明天·" label is followed by the current skycon status, not by a daily
                    // entry.
                    holder.setText(R.id.tv_weather_today,"明天·${WeatherStatusUtil.getWeatherByStatus(realtimeData.skycon)}")
                    weatherHomeBean.weatherDailyList?.let { weatherDailyList ->
                        if (weatherDailyList.size > 2) {
                            val weatherDailyBeanV2 = weatherDailyList[1]
                            val weatherDailyBeanV3 = weatherDailyList[2]
                            val weatherStatusMorning = WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV3.morningSkyconNum)
                            val weatherStatusAfternoon =
                                WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV3.afternoonSkyconNum)

                            val todayWeather = weatherStatusMorning +
                                    if (weatherStatusMorning != weatherStatusAfternoon) "转$weatherStatusAfternoon" else ""

                            val todayTem =
                                if (weatherDailyBeanV2.minTemperature == weatherDailyBeanV2.maxTemperature) {
                                    weatherDailyBeanV2.maxTemperature.toString() + "°C"
                                } else {
                                    // This flavor separates min and max with "~", so 18 and 25
                                    // give "18~25°C"; equal values give a single number.
                                    weatherDailyBeanV2.minTemperature.toString() + "~" +
                                            weatherDailyBeanV2.maxTemperature + "°C"
                                }


                            holder.setText(R.id.tv_temperature_section, todayTem)
                            holder.setText(R.id.tv_weather_next, "后天·$todayWeather")

                            val todayTemNext = if (weatherDailyBeanV3.minTemperature == weatherDailyBeanV3.maxTemperature) {
                                weatherDailyBeanV3.maxTemperature.toString() + "°C"
                            } else {
                                weatherDailyBeanV3.minTemperature.toString() + "~" +
                                        weatherDailyBeanV3.maxTemperature + "°C"
                            }


                            holder.setText(R.id.tv_temperature_next, todayTemNext)

                            // Both small icons use the morning skycon number of their day, so an
                            // afternoon change is not reflected in the icon.
                            holder.setImageResource(R.id.iv_weather_today,
                                WeatherStatusUtil.getWeatherIconByNum(weatherDailyBeanV2.morningSkyconNum))
                            holder.setImageResource(R.id.iv_weather_next,
                                WeatherStatusUtil.getWeatherIconByNum(weatherDailyBeanV3.morningSkyconNum))
                        }
                    }
                }else if (isWhszmweather()) {
                    holder.setText(R.id.tv_tip, realtimeData.alertShortTitle.ifEmpty { "暂无预警信息"})
                }else if (isWhqtqsWeather()) {
                    // Range written min first, for example "18~25°", and only when an index 1
                    // entry exists.
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "${weatherDailyBeanV2.minTemperature}~${weatherDailyBeanV2.maxTemperature}°")
                    }
                    holder.setText(R.id.tv_quality,
                        "空气${WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)} ${realtimeData.aqi}")
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                    // Prefixes "当前" to the raw temperature and overwrites the tv_temperature value
                    // set at the start of the method.
                    holder.setText(R.id.tv_temperature,"当前${realtimeData.temperature}")

                }else if (isWhkmtjzweather()) {
                    holder.setText(R.id.tv_temperature,"${realtimeData.temperature}°")

                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_home_temperature_range, "最高 ${weatherDailyBeanV2.maxTemperature}°\n最低 ${weatherDailyBeanV2.minTemperature}°")
                    }
                    holder.setImageResource(R.id.iv_home_temperature_icon, WeatherStatusUtil.getImageEntity(realtimeData.skycon).iconImageId)
                    holder.setText(R.id.tv_quality,"${WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)}${realtimeData.aqi}")
                    // The air-quality block's background colour is taken from the same aqiEnum
                    // that produced its word.
                    holder.setBackgroundResource(R.id.ll_air_quality,WeatherStatusUtil.getDescBgColorId(realtimeData.aqiEnum))
                    // Removes the percent sign so "65%" becomes "湿度 65".
                    holder.setText(R.id.tv_wet,"湿度 ${realtimeData.humidity.replace("%","")}")
                    // Today and tomorrow cards need at least three daily entries and use indices 1
                    // and 2; each card takes its air-quality word and badge colour from its own
                    // day's aqiEnum.
                    weatherHomeBean.weatherDailyList?.let { weatherDailyList ->
                        if (weatherDailyList.size > 2) {
                            val weatherDailyBeanV2 = weatherDailyList[1]
                            holder.setText(R.id.tv_quality_today,WeatherStatusUtil.getAirQualityDesc(weatherDailyBeanV2.aqiEnum))
                            holder.setBackgroundResource(R.id.tv_quality_today,WeatherStatusUtil.getDescBgColorId(weatherDailyBeanV2.aqiEnum))
                            val todayTem =
                                if (weatherDailyBeanV2.minTemperature == weatherDailyBeanV2.maxTemperature) {
                                    weatherDailyBeanV2.maxTemperature.toString() + "°C"
                                } else {
                                    weatherDailyBeanV2.minTemperature.toString() + "/" +
                                            weatherDailyBeanV2.maxTemperature + "°C"
                                }
                            holder.setText(R.id.tv_temperature_section, todayTem)
                            holder.setImageResource(R.id.iv_weather_today,
                                WeatherStatusUtil.getImageEntityByNum(weatherDailyBeanV2.morningSkyconNum).iconImageId)
                            holder.setText(R.id.tv_weather_today,WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV2.morningSkyconNum))

                            val weatherDailyBeanV3 = weatherDailyList[2]
                            holder.setText(R.id.tv_quality_next,WeatherStatusUtil.getAirQualityDesc(weatherDailyBeanV3.aqiEnum))
                            holder.setBackgroundResource(R.id.tv_quality_next,WeatherStatusUtil.getDescBgColorId(weatherDailyBeanV3.aqiEnum))

                            val todayTemNext =
                                if (weatherDailyBeanV3.minTemperature == weatherDailyBeanV3.maxTemperature) {
                                    weatherDailyBeanV3.maxTemperature.toString() + "°C"
                                } else {
                                    weatherDailyBeanV3.minTemperature.toString() + "/" +
                                            weatherDailyBeanV3.maxTemperature + "°C"
                                }
                            holder.setText(R.id.tv_temperature_next, todayTemNext)
                            holder.setImageResource(R.id.iv_weather_next,
                                WeatherStatusUtil.getImageEntityByNum(weatherDailyBeanV3.morningSkyconNum).iconImageId)
                            holder.setText(R.id.tv_weather_next,WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV3.morningSkyconNum))
                        }
                    }
                } else if (isWhhzmWeatherCalendar()) {
                    // getViewOrNull skips ids that this flavor's layout lacks. An empty
                    // temperature string shows "0" rather than a blank.
                    holder.getViewOrNull<TextView>(R.id.tv_temperature)?.apply {
                        text = realtimeData.temperature.ifEmpty { "0" }
                    }
                    holder.getViewOrNull<TextView>(R.id.tv_home_listen)?.text = "听天气"
                    holder.getViewOrNull<TextView>(R.id.tv_desc)?.text = weatherStatus
                    holder.getViewOrNull<TextView>(R.id.tv_wind_level)?.apply {
                        text = "空气" + WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)
                    }

                    // The let block ends in an assignment and so evaluates to Unit. The run
                    // fallback therefore only runs when there is no index 1 entry, and then shows
                    // "0℃ / 0℃".
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.getViewOrNull<TextView>(R.id.tv_wet)?.text = "${weatherDailyBeanV2.maxTemperature}℃ / ${weatherDailyBeanV2.minTemperature}℃"
                    }?: kotlin.run {
                        holder.getViewOrNull<TextView>(R.id.tv_wet)?.text = "0℃ / 0℃"
                    }

                    //生活服务
                    val dataList = arrayListOf<LifeServicesBannerBean>()
                    dataList.add(LifeServicesBannerBean(R.drawable.ic_life_services_ultraviolet_icon ,"紫外线${weatherDetailBean?.ultraviolet.orEmpty()}","紫外线指数在紫外线辐射较强时，外出可以披上长袖衬衣,涂点防晒油,能不晒太阳就别晒太阳啦,不然皮肤会被紫外线晒伤的,只能多年以后才明白,一旦晒黑了就再也白不回来。",R.drawable.ic_life_services_ultraviolet_bg))
                    // The drying card checks 晴 first, then 多云 or 阴, else "晾晒不适宜"; a "多云" status
                    // gives "晾晒较适宜".
                    dataList.add(LifeServicesBannerBean(R.drawable.ic_life_services_dry_icon, if (weatherStatus.contains("晴")) "晾晒适宜"  else if (weatherStatus.contains("多云") || weatherStatus.contains("阴")) "晾晒较适宜" else "晾晒不适宜","晾晒指数综合温度、风速及天空状况等因素,提醒大家是否适合晾晒衣服、晒晒农作物。若不参照此指数,下雨我们可不会喊你回家收衣服哦。",R.drawable.ic_life_services_dry_bg))
                    dataList.add(LifeServicesBannerBean(R.drawable.ic_life_services_fishing_icon,   if (weatherStatus.contains("晴")) "钓鱼适宜" else if (weatherStatus.contains("多云")) "钓鱼较适宜" else if (weatherStatus.contains("阴")) "钓鱼较适宜" else "钓鱼不适宜","钓鱼指数通过综合温度、风速、天气现象及温差等影响垂钓的因素,提醒爱钓鱼的你选择合适的水域,有利的天气去垂钓,才能收获满满。授之以鱼不如授之以渔!" ,R.drawable.ic_life_services_fishing_bg))
                    // The umbrella card says "带雨伞" for any status containing 雨.
                    dataList.add(LifeServicesBannerBean(R.drawable.ic_life_services_umbrella_icon, if (weatherStatus.contains("雨")) "带雨伞" else "不带雨伞","雨伞指数根据是否会下雨或下雪，,以及雨雪的等级,提醒大家该带伞时要带伞,不然可能会被淋湿的哦，感冒生病可就不好了。",R.drawable.ic_life_services_umbrella_bg))

                    // A new banner adapter is set on each bind, so the banner always shows the
                    // cards built from the current status.
                    val bannerAdapter = LifeServicesBannerAdapter(dataList)
                    holder.getViewOrNull<Banner<LifeServicesBannerBean, LifeServicesBannerAdapter>>(R.id.banner)?.apply {
                        setAdapter(bannerAdapter)
                    }


                }
                Unit
            }

        }


    }

    fun onDestroy(){
    }
    private fun getTopUlString(weatherStatus: String) : String{
        // Keywords are tested in a fixed order and the first match wins. A status containing both
        // 阴 and 雨 gets the 阴 text, and a status with none of the keywords gives "".
        return when {
            weatherStatus.contains("晴") -> return "天气晴朗，紫外线强，注意防晒哦。"
            weatherStatus.contains("多云") -> return "天气多云，注意保暖，气温可能会下降。"
            weatherStatus.contains("阴") -> return "天气阴沉，心情可能会受到影响，注意调节情绪。"
            weatherStatus.contains("雨") -> return "出门记得带伞，雨天路面湿滑，注意交通安全。"
            weatherStatus.contains("雪") -> return "雪天路面容易结冰，请小心行走，避免滑倒。"
            weatherStatus.contains("雾") -> return "雾霾天气，请减少外出。"
            else -> ""
        }
    }

    /**
     * Builds the short life-index words for handleLifeWeather2 from keywords in the status.
     * handleLifeWeather2 reads entries by fixed index, so the size of the list matters to each
     * flavor.
     */
    private fun getLife2String(weatherStatus: String): ArrayList<String>{
        var mList = arrayListOf<String>()
        // The four default entries come out as ["适宜","少发","适宜","适宜"] for "晴" and
        // ["不宜","易发","较适宜","不太适宜"] for "阴".
        mList.add(if (weatherStatus.contains("晴")) "适宜"  else if (weatherStatus.contains("多云")) "较适宜" else "不宜")
        mList.add(if (weatherStatus.contains("晴")) "少发"  else if (weatherStatus.contains("多云")) "较易发" else "易发")
        mList.add(if (weatherStatus.contains("晴")) "适宜"  else if (weatherStatus.contains("多云") || weatherStatus.contains("阴")) "较适宜" else "不宜")
        mList.add(if (weatherStatus.contains("晴")) "适宜"  else if (weatherStatus.contains("多云")) "较适宜" else if (weatherStatus.contains("阴")) "不太适宜" else "不宜")
        // For isHnszmWeather and isHnszmFrecast the four defaults are discarded and the list from
        // CommonUtil is used instead. handleLifeWeather2 reads up to index 6 from it in the
        // isHnszmWeather branch.
        if (isHnszmWeather() || isHnszmFrecast()){
            mList.clear()
            mList = CommonUtil.getLife2String(weatherStatus)
        } else if (isWhkmtjzweather()){
            // isWhkmtjzweather adds a fifth comfort word, which is what makes index 4 valid in
            // handleLifeWeather2's Whkmtjz branch.
            mList.add(if (weatherStatus.contains("晴")) "舒适"  else if (weatherStatus.contains("多云")) "较舒适" else if (weatherStatus.contains("阴")) "不太舒适" else "不舒适")
        }
        return mList
    }
    private fun handleTimeWeather(holder: BaseViewHolder) {
        weatherTotalData?.let { weatherTotalData ->

            weatherTotalData.weatherHomeBean?.let { weatherHomeBean ->
                val realtimeData = weatherHomeBean.realtimeData
                val weatherDailyList = weatherHomeBean.weatherDailyList
                // A new HourWeatherAdapter is made on every bind and attached to the recycled
                // RecyclerView, which drops the previous bind's adapter.
                mTimeWeatherAdapter = HourWeatherAdapter(arrayListOf())
                val timeWeatherRecycler =
                    holder.getView<CustomRecyclerView>(R.id.recycle_time_weather)
                val linearLayoutManager =
                    LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false).apply {
                        // initialPrefetchItemCount lets a nested horizontal list prepare its first
                        // seven hour cells while the outer list scrolls.
                        initialPrefetchItemCount = 7
                    }
                timeWeatherRecycler.layoutManager = linearLayoutManager

                timeWeatherRecycler.adapter = mTimeWeatherAdapter
                // The item decoration is added only when none exists yet, because the RecyclerView
                // is reused across binds and each call would stack another gap. isWhkmtjzweather
                // gets no divider at all.
                if(!isWhkmtjzweather()){
                    if (timeWeatherRecycler.itemDecorationCount <= 0) {
                        val linePaddingH =  if(isWhhzmWeatherCalendar()) 12.dp else 10.dp
                        // The transparent divider (colour 0) is a 12dp gap for
                        // isWhhzmWeatherCalendar and a 10dp gap otherwise.
                        val decoration = VerticalDividerItemDecoration.Builder(holder.itemView.context)
                            .color(0)
                            .size(linePaddingH)
                            .build()
                        timeWeatherRecycler.addItemDecoration(decoration)
                    }
                }

                // setNewInstance gives the hourly list to the new adapter.
                mTimeWeatherAdapter?.setNewInstance(weatherHomeBean.hourlyList)
                mTimeWeatherAdapter?.notifyItemInserted(0)

                if (isPrecisionWeather()) {
                    holder.setText(
                        R.id.tv_weather_today,
                        WeatherStatusUtil.getWeatherByStatus(realtimeData.skycon)
                    )
                    holder.setText(R.id.tv_sun_start, sunStart)
                    holder.setText(R.id.tv_sun_end, sunEnd)

                    // The today and next-day block needs at least three daily entries and reads
                    // indices 1 and 2; with fewer, those texts stay unchanged.
                    if (weatherDailyList.size > 2) {
                        val todayWeatherDaily = weatherDailyList[1]
                        val nextDayWeatherDaily = weatherDailyList[2]
                        val todayTem =
                            if (todayWeatherDaily.minTemperature == todayWeatherDaily.maxTemperature) {
                                todayWeatherDaily.maxTemperature.toString() + "°C"
                            } else {
                                todayWeatherDaily.minTemperature.toString() + "/" +
                                        todayWeatherDaily.maxTemperature + "°C"
                            }
                        holder.setText(R.id.tv_temperature_section, todayTem)
                        holder.setText(
                            R.id.tv_quality_today,
                            WeatherStatusUtil.getAirQualityDesc(todayWeatherDaily.aqiEnum)
                        )
                        val weatherStatusMorning = WeatherStatusUtil.getWeatherDescByNum(nextDayWeatherDaily.morningSkyconNum)
                        val weatherStatusAfternoon =
                            WeatherStatusUtil.getWeatherDescByNum(nextDayWeatherDaily.afternoonSkyconNum)

                        val todayWeather = weatherStatusMorning +
                                if (weatherStatusMorning != weatherStatusAfternoon) "转$weatherStatusAfternoon" else ""


                        holder.setText(R.id.tv_weather_next, todayWeather)

                        val todayTemNext =
                            if (nextDayWeatherDaily.minTemperature == nextDayWeatherDaily.maxTemperature) {
                                nextDayWeatherDaily.maxTemperature.toString() + "°C"
                            } else {
                                nextDayWeatherDaily.minTemperature.toString() + "/" +
                                        nextDayWeatherDaily.maxTemperature + "°C"
                            }
                        holder.setText(R.id.tv_temperature_next, todayTemNext)
                        holder.setText(
                            R.id.tv_quality_next,
                            WeatherStatusUtil.getAirQualityDesc(nextDayWeatherDaily.aqiEnum)
                        )
                    }
                } else if (isHnszmWeather()||isWhkmtjzweather()) {
                    // These flavors label the raw sunStart and sunEnd texts, for example
                    // "日出：06:12".
                    holder.setText(R.id.tv_sun_start, "日出：${sunStart}")
                    holder.setText(R.id.tv_sun_end, "日落：${sunEnd}")
                }else if (isWhxmjsweather()) {
                    // Each card is filled only if its entry exists: index 1 for today and index 2
                    // for tomorrow. The description and icon use the morning skycon number.
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_temperature_range_today, "${weatherDailyBeanV2.minTemperature}°~${weatherDailyBeanV2.maxTemperature}°C")
                        holder.setText(R.id.tv_desc_today, "${WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV2.morningSkyconNum)}")
                        holder.setText(R.id.tv_quality_today, WeatherStatusUtil.getAirQualityDesc(weatherDailyBeanV2.aqiEnum))
                        holder.setBackgroundResource(R.id.tv_quality_today, WeatherStatusUtil.getDescBgColorId(weatherDailyBeanV2.aqiEnum))

                        WeatherStatusUtil.setIconImageByNum(holder.getView<ImageView>(R.id.iv_status_today), weatherDailyBeanV2.morningSkyconNum)
                    }

                    weatherHomeBean.weatherDailyList?.getOrNull(2)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_temperature_range_tomorrow, "${weatherDailyBeanV2.minTemperature}°~${weatherDailyBeanV2.maxTemperature}°C")
                        holder.setText(R.id.tv_desc_tomorrow, "${WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV2.morningSkyconNum)}")
                        holder.setText(R.id.tv_quality_tomorrow, WeatherStatusUtil.getAirQualityDesc(weatherDailyBeanV2.aqiEnum))
                        holder.setBackgroundResource(R.id.tv_quality_tomorrow, WeatherStatusUtil.getDescBgColorId(weatherDailyBeanV2.aqiEnum))

                        WeatherStatusUtil.setIconImageByNum(holder.getView<ImageView>(R.id.iv_status_tomorrow), weatherDailyBeanV2.morningSkyconNum)
                    }
                }else if (isWhszmweather()) {
                    weatherHomeBean.weatherDailyList?.getOrNull(1)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_temperature_range_today, "${weatherDailyBeanV2.minTemperature}°-${weatherDailyBeanV2.maxTemperature}°")
                        holder.setText(R.id.tv_desc_today, "${WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV2.morningSkyconNum)}")
                        holder.setText(R.id.tv_quality_today, WeatherStatusUtil.getAirQualityDesc(weatherDailyBeanV2.aqiEnum))
                        WeatherStatusUtil.setIconImageByNum(holder.getView<ImageView>(R.id.iv_status_today), weatherDailyBeanV2.morningSkyconNum)
                    }

                    weatherHomeBean.weatherDailyList?.getOrNull(2)?.let { weatherDailyBeanV2 ->
                        holder.setText(R.id.tv_temperature_range_tomorrow, "${weatherDailyBeanV2.minTemperature}°-${weatherDailyBeanV2.maxTemperature}°")
                        holder.setText(R.id.tv_desc_tomorrow, "${WeatherStatusUtil.getWeatherDescByNum(weatherDailyBeanV2.morningSkyconNum)}")
                        holder.setText(R.id.tv_quality_tomorrow, WeatherStatusUtil.getAirQualityDesc(weatherDailyBeanV2.aqiEnum))
                        WeatherStatusUtil.setIconImageByNum(holder.getView<ImageView>(R.id.iv_status_tomorrow), weatherDailyBeanV2.morningSkyconNum)
                    }

                    // This flavor reads sunrise and sunset from weatherTotalData.sunnyBean instead
                    // of from the sunStart and sunEnd fields.
                    holder.setText(R.id.tv_sun_start, "日出 ${weatherTotalData?.sunnyBean?.sunrise}")
                    holder.setText(R.id.tv_sun_end, "日落 ${weatherTotalData?.sunnyBean?.sunset}")
                }
                Unit
            }
        }
    }

    private fun handleFifteenWeather(holder: BaseViewHolder) {
        // The detail link is fetched as a TextView, so rl_to_detail must be a TextView in every
        // flavor's 15-day layout. It is wired before the data check, so it works even without
        // data.
        holder.getView<TextView>(R.id.rl_to_detail).setOnClickListener {
            listener?.clickToWeatherLine()
        }
        weatherTotalData?.let { weatherTotalData ->
            weatherTotalData.weatherHomeBean?.let { weatherHomeBean ->
                val isWeatherLine = MutableLiveData<Boolean>()

                // Each bind resets the tab state to line mode before the flavor default below may
                // switch it.
                holder.getView<TextView>(R.id.tv_select_line).isSelected = true
                holder.getView<TextView>(R.id.tv_select_form).isSelected = false


                // Both adapters are replaced on every bind. Item taps in either mode go to the
                // same clickToWeatherLine callback.
                mDayWeatherLineAdapter = RecentWeatherLineAdapterV2(arrayListOf())
                mDayWeatherLineAdapter?.setOnItemClickListener { adapter, view, position ->
                    listener?.clickToWeatherLine()
                }
                mDayWeatherFormAdapter = RecentWeatherFormAdapterV2(arrayListOf())
                mDayWeatherFormAdapter?.setOnItemClickListener { adapter, view, position ->
                    listener?.clickToWeatherLine()
                }

                // The adapter's context must implement LifecycleOwner; a new LiveData and observer
                // are created on every bind, and the previous bind's observers are removed.
                val context = context as LifecycleOwner
                mFifteenWeatherLine?.removeObservers(context)
                mFifteenWeatherLine = isWeatherLine
                // 折线和列表两种展示方式切换
                isWeatherLine.observe(context) { isLine ->
                    val recycleLine = holder.getView<RecyclerView>(R.id.recycle_day_line)
                    val recycleForm = holder.getView<RecyclerView>(R.id.recycle_day_form)
                    if (isLine) {
                        recycleLine.visibility = View.VISIBLE
                        recycleForm.visibility = View.GONE
                        recycleLine.adapter = mDayWeatherLineAdapter
                        mDayWeatherLineAdapter?.setList(weatherHomeBean.weatherDailyList)
                    } else {
                        recycleLine.visibility = View.GONE
                        recycleForm.visibility = View.VISIBLE
                        recycleForm.adapter = mDayWeatherFormAdapter
                        mDayWeatherFormAdapter?.setList(weatherHomeBean.weatherDailyList)
                    }
                }
                // A tab pushes a new value only when it is not already selected, so tapping the
                // active tab does not rebuild the list.
                holder.getView<TextView>(R.id.tv_select_line).setOnClickListener {
                    if (!holder.getView<TextView>(R.id.tv_select_line).isSelected) {
                        holder.getView<TextView>(R.id.tv_select_line).isSelected = true
                        holder.getView<TextView>(R.id.tv_select_form).isSelected = false
                        isWeatherLine.value = true
                    }

                }
                holder.getView<TextView>(R.id.tv_select_form).setOnClickListener {
                    if (!holder.getView<TextView>(R.id.tv_select_form).isSelected) {
                        holder.getView<TextView>(R.id.tv_select_line).isSelected = false
                        holder.getView<TextView>(R.id.tv_select_form).isSelected = true
                        isWeatherLine.value = false
                    }
                }

                holder.getView<View>(R.id.tv_home_day_switch).clickDelay {
                    // Toggles the mode, and a value that has never been set counts as not-line:
                    // null → true, true → false, false → true.
                    isWeatherLine.value = isWeatherLine.value != true
                }

                // Sets the starting mode, which is line mode except for isMelancholicWeather and
                // isHnszmWeather, which start in form mode. The observer fills the visible list
                // once the lifecycle is at least started.
                isWeatherLine.value = !isMelancholicWeather() && !isHnszmWeather()

                // For isWhszmweather, tv_model is selected while form mode is showing, so its
                // selected state shows the opposite of line mode.
                if (isWhszmweather()) {
                    val tvModel = holder.getView<TextView>(R.id.tv_model)
                    tvModel.clickDelay {
                        val isLine = isWeatherLine.value != true
                        isWeatherLine.value = isLine
                        tvModel.isSelected = !isLine
                    }
                } else if (isWhhzmWeatherCalendar()) {
                    val ivMoreWeather = holder.getViewOrNull<ImageView>(R.id.iv_more_weather)
                    val llModel = holder.getViewOrNull<View>(R.id.ll_model)
                    val tvModel = holder.getViewOrNull<TextView>(R.id.tv_model)
                    val ivModel = holder.getViewOrNull<ImageView>(R.id.iv_model)
                    // Same toggle as above, but the text and the icon both follow the mode. The
                    // ids are looked up with getViewOrNull, so they may be missing from the
                    // layout.
                    llModel?.clickDelay {
                        val isLine = isWeatherLine.value != true
                        isWeatherLine.value = isLine
                        tvModel?.isSelected = !isLine
                        ivModel?.isSelected = !isLine
                    }
                    ivMoreWeather?.clickDelay {
                        listener?.clickToWeatherLine()
                    }
                }
            }
        }
    }

    private fun handleFortyWeather(holder: BaseViewHolder) {
        // Builds the trend text from the drop and rise day counts: 0/0 shows the average
        // temperature, 3/5 gives "3天降温/5天升温", 3/0 gives "3天降温", and 0/5 gives "5天升温".
        weatherTotalData?.fortyDayTrendBean?.let { fortyDayTrendBean ->

            if (fortyDayTrendBean.dropTempDay == 0 && fortyDayTrendBean.upTempDay == 0) {
                holder.setText(R.id.tv_temperature_trend, "平均温度${fortyDayTrendBean.avgTemp}")
            } else if (fortyDayTrendBean.dropTempDay != 0 && fortyDayTrendBean.upTempDay != 0) {
                holder.setText(
                    R.id.tv_temperature_trend,
                    "${fortyDayTrendBean.dropTempDay}天降温/" + "${fortyDayTrendBean.upTempDay}天升温"
                )
            } else if (fortyDayTrendBean.dropTempDay != 0 && fortyDayTrendBean.upTempDay == 0) {
                holder.setText(
                    R.id.tv_temperature_trend, "${fortyDayTrendBean.dropTempDay}天降温")
            } else if (fortyDayTrendBean.upTempDay != 0 && fortyDayTrendBean.dropTempDay == 0) {
                holder.setText(
                    R.id.tv_temperature_trend, "${fortyDayTrendBean.upTempDay}天升温")
            }

            // Zero rain days shows "无雨雪天"; otherwise, for example, 4 gives "4天降雨".
            if (fortyDayTrendBean.rainDay == 0) {
                holder.setText(R.id.tv_rain_trend, "无雨雪天")
            } else {
                holder.setText(R.id.tv_rain_trend, "${fortyDayTrendBean.rainDay}天降雨")

            }

        }

        // Only these two flavors hold a ChartView in this row. Data is pushed only after
        // setChartValue has run, and setChartValue itself does not rebind the row.
        if(isHnszmWeather()||isWhqtqsWeather()){
            holder.getView<ChartView>(R.id.chart_view).apply {
                if(isSetValue){
                    setValue(valueData,xValue,yValue,boxValue)
                }
            }
        }
    }

    private fun handleLifeWeather(holder: BaseViewHolder) {
        weatherTotalData?.weatherHomeBean?.let { weatherHomeBean ->
            weatherHomeBean.realtimeData?.let { realTimeData ->

                mLifeStatusAdapter = LifeStatusAdapter(arrayListOf())
                val lifeRecycle = holder.getView<View>(R.id.life_info).findViewById<RecyclerView>(R.id.recycle_life)
                lifeRecycle.layoutManager =
                    GridLayoutManager(holder.itemView.context, 4)
                if (lifeRecycle.itemDecorationCount <= 0) {
                    val decoration = GridSpacingItemDecoration(4, 3, false)
                    lifeRecycle.addItemDecoration(decoration)
                }
                // The tap position indexes lifeList directly. This is valid because the displayed
                // list is a leading slice of lifeList (take(4) or take(12)). The three listed
                // flavors ignore taps.
                mLifeStatusAdapter?.setOnItemClickListener { adapter, view, position ->
                    if (isMelancholicWeather()|| isWhxmjsweather() || isWhctweather()) {
                        return@setOnItemClickListener
                    }
                    weatherTotalData?.weatherHomeBean?.realtimeData?.lifeList?.let { lifeListItem ->
                        if (lifeListItem.isNotEmpty()) {
                            // Web entries log their analytics key when it is present and open
                            // WebViewActivity with the entry's URL. Other entries open the detail
                            // screen, or show "暂无数据" when they have no brief.
                            if (lifeListItem[position].isWebPage) {
                                val umengKey = lifeListItem[position].umengKey
                                if (!TextUtils.isEmpty(umengKey)) {
                                    MobclickAgent.onEvent(Utils.getApp(), umengKey)
                                }
                                val intent = Intent(context, WebViewActivity::class.java)
                                intent.putExtra("url", lifeListItem[position].webUrl)
                                (context as AdBaseActivity<*, *>).startActivity(intent)
                            } else {
                                if (TextUtils.isEmpty(lifeListItem[position].brief)) {
                                    ToastUtil.showShort("暂无数据")
                                } else {
                                    toLifeDetail(lifeListItem[position].umengKey)
                                }
                            }
                        }
                    }
                }
                lifeRecycle.adapter = mLifeStatusAdapter

                // Padding changes realTimeData.lifeList in place, so it stays on the shared data.
                // An empty list becomes 4 or 8 placeholders, and a list of 4 becomes 8, so the
                // next bind sees the padded size and adds nothing.
                if (realTimeData.lifeList.isEmpty()) {
                    var range = if (isMelancholicWeather()|| isWhxmjsweather()){
                        0 until 4
                    }else 0 until 8
                    range.forEach {
                        val lifeInfo = LifeInfoBean()
                        lifeInfo.isWebPage = false
                        realTimeData.lifeList.add(lifeInfo)
                    }
                } else if (realTimeData.lifeList.size == 4) {
                    (0..3).forEach {
                        val lifeInfo = LifeInfoBean()
                        lifeInfo.isWebPage = false
                        realTimeData.lifeList.add(lifeInfo)
                    }
                }
                // The web entries are left out only for the isWeather build on channel "003", and
                // are appended only once per list.
                if ((!isWeather() || AppInfo.channel != "003") && realTimeData.lifeList.none { it.isWebPage }) {
                    (Constants.LIFE_WEB_URL.indices).forEach {
                        val lifeInfo = LifeInfoBean()
                        lifeInfo.webUrl = Constants.LIFE_WEB_URL[it]
                        lifeInfo.isWebPage = true
                        realTimeData.lifeList.add(lifeInfo)
                    }
                }

                (Constants.LIFE_UMENG_KEY.indices).forEach {
                    realTimeData.lifeList.getOrNull(it)?.apply {
                        umengKey = Constants.LIFE_UMENG_KEY[it]
                    }
                }
                // isMelancholicWeather and isWhxmjsweather show at most the first 4 entries, and
                // other flavors show up to 12. isCsszdEather gives the adapter no list and fills
                // the lunar block below instead.
                if (isMelancholicWeather() || isWhxmjsweather()) {
                    mLifeStatusAdapter?.setList(realTimeData.lifeList.take(4))
                }else if (!isCsszdEather()){
                    mLifeStatusAdapter?.setList(realTimeData.lifeList.take(12))
                }
                mLifeStatusAdapter?.notifyItemInserted(0)
                if (isCsszdEather()) {
                    // Also stores the lunar date in LocalPlaceManager.currentDate, which is shared
                    // outside this adapter. It then writes, for example, month 3 and day 5 as
                    // "3月5日".
                    weatherTotalData?.lunarDate?.let { mLunarData ->
                        LocalPlaceManager.currentDate = mLunarData
                        val holderView = holder.getView<View>(R.id.life_info)
                        val tvDate = holderView.findViewById<TextView>(R.id.tv_date)

                        tvDate.text = mLunarData.month.toString() + "月" + mLunarData.day + "日"
                        val tvDateLunar = holderView.findViewById<TextView>(R.id.tv_date_lunar)

                        tvDateLunar.text =
                            mLunarData.lunarMonth.toString() + mLunarData.lunarDay
                        val tvYi = holderView.findViewById<TextView>(R.id.tv_yi)
                        // LunarDataUtil formats the yi and ji lists into display text without a
                        // title.
                        val yiString = LunarDataUtil.getYiJiListNoTitle(mLunarData.yi)

                        tvYi.text = yiString
                        val tvJi = holderView.findViewById<TextView>(R.id.tv_ji)

                        val jiString = LunarDataUtil.getYiJiListNoTitle(mLunarData.ji)
                        tvJi.text = jiString
                    }
                }
            }
        }
    }

    private fun handleLifeWeather2(holder: BaseViewHolder) {
        // Default texts from weatherDetailBean. Most flavor branches below overwrite some of these
        // four views, so the later assignment decides what is shown.
        holder.getView<TextView>(R.id.tv_life2_1).text = weatherDetailBean?.ultraviolet
        holder.getView<TextView>(R.id.tv_life2_2).text = "${weatherDetailBean?.pressure}hPa"
        holder.getView<TextView>(R.id.tv_life2_3).text = "${weatherDetailBean?.humidity}%"
        holder.getView<TextView>(R.id.tv_life2_4).text = "${weatherDetailBean?.visibility}km"

        weatherTotalData?.let { weatherTotalData ->
            // 获取天气状态
            weatherTotalData.weatherHomeBean?.let { weatherHomeBean ->
                weatherHomeBean.realtimeData?.let { realtimeData ->
                    val weatherStatus = WeatherStatusUtil.getWeatherByStatus(realtimeData.skycon)
                    // The word list depends on the flavor: 4 entries by default, 5 for
                    // isWhkmtjzweather, and CommonUtil's list for the Hnszm flavors. Every index
                    // read below must fall inside that size.
                    var life2MutableList = getLife2String(weatherStatus)

                    holder.getView<TextView>(R.id.tv_life2_5).text = life2MutableList[0]
                    holder.getView<TextView>(R.id.tv_life2_6).text = life2MutableList[1]
                    holder.getView<TextView>(R.id.tv_life2_7).text = life2MutableList[2]
                    holder.getView<TextView>(R.id.tv_life2_8).text = life2MutableList[3]

                    // isHnszmWeather reads indices 0 to 6 and so relies on
                    // CommonUtil.getLife2String returning at least seven entries. The eighth view
                    // gets the UV value.
                    if(isHnszmWeather()){
                        holder.getView<TextView>(R.id.tv_life2_1).text = life2MutableList[0]
                        holder.getView<TextView>(R.id.tv_life2_2).text = life2MutableList[1]
                        holder.getView<TextView>(R.id.tv_life2_3).text = life2MutableList[2]
                        holder.getView<TextView>(R.id.tv_life2_4).text = life2MutableList[3]
                        holder.getView<TextView>(R.id.tv_life2_5).text = life2MutableList[4]
                        holder.getView<TextView>(R.id.tv_life2_6).text = life2MutableList[5]
                        holder.getView<TextView>(R.id.tv_life2_7).text = life2MutableList[6]
                        holder.getView<TextView>(R.id.tv_life2_8).text = weatherDetailBean?.ultraviolet                     }
                    else if (isWhszmweather()||isWhctweather()) {
                        // The UV view falls back to the first word when ultraviolet is null or
                        // empty.
                        if (weatherDetailBean?.ultraviolet.isNullOrEmpty()){
                            holder.getView<TextView>(R.id.tv_life2_1).text = life2MutableList[0]
                        }else{
                            holder.getView<TextView>(R.id.tv_life2_1).text = weatherDetailBean?.ultraviolet
                        }
                        holder.getView<TextView>(R.id.tv_life2_2).text = if (weatherStatus.contains("晴")) "少发"
                        else if (weatherStatus.contains("多云")) "较易发" else "易发"
                        holder.getView<TextView>(R.id.tv_life2_3).text = if (weatherStatus.contains("雨")) "带伞" else "不带伞"
                        // The same wash-car word is reused for three views, with 阴 treated like
                        // 多云.
                        val washCar = (if (weatherStatus.contains("晴")) "适宜"
                        else if (weatherStatus.contains("多云")) "较适宜"
                        else if (weatherStatus.contains("阴")) "较适宜"
                        else "不宜")
                        holder.getView<TextView>(R.id.tv_life2_4).text = washCar
                        holder.getView<TextView>(R.id.tv_life2_5).text = washCar
                        holder.getView<TextView>(R.id.tv_life2_6).text = washCar
                        holder.getViewOrNull<TextView>(R.id.tv_des)?.text = weatherTotalData.lifeIndexDetail?.tips
                        // Finds the "体感温度" entry in the index list and shortens its unit, so
                        // "26°C" becomes "26°". A missing entry shows "--".
                        val bodyTemp = weatherTotalData.lifeIndexDetail?.indexList?.firstOrNull { it.key == "体感温度" }?.value
                        holder.getViewOrNull<TextView>(R.id.tv_body_temp)?.text = bodyTemp?.replace("°C","°") ?: "--"
                        holder.getViewOrNull<TextView>(R.id.tv_wet)?.text = weatherTotalData.lifeIndexDetail?.indexList?.firstOrNull { it.key == "湿度" }?.value ?: "--"
                    }
                    else if (isWhkmtjzweather()) {
                        // This mapping repeats index 3 and reads index 4, which exists only
                        // because getLife2String appends a fifth entry for this flavor. An empty
                        // UV value shows "正常".
                        holder.getView<TextView>(R.id.tv_life2_1).text = life2MutableList[3]
                        holder.getView<TextView>(R.id.tv_life2_2).text = life2MutableList[3]
                        holder.getView<TextView>(R.id.tv_life2_3).text = life2MutableList[4]
                        holder.getView<TextView>(R.id.tv_life2_4).text = life2MutableList[1]
                        holder.getView<TextView>(R.id.tv_life2_5).text = life2MutableList[3]
                        holder.getView<TextView>(R.id.tv_life2_6).text = life2MutableList[3]
                        holder.getView<TextView>(R.id.tv_life2_7).text = life2MutableList[4]
                        holder.getView<TextView>(R.id.tv_life2_8).text = weatherDetailBean?.ultraviolet.orEmpty().ifEmpty { "正常" }
                        holder.getView<TextView>(R.id.tv_life2_9).text = life2MutableList[3]
                        holder.getView<TextView>(R.id.tv_life2_10).text = life2MutableList[3]

                    }else if (isHnszmFrecast()) {


                        holder.getView<TextView>(R.id.tv_life2_1).text = life2MutableList[0]
                        holder.getView<TextView>(R.id.tv_life2_2).text = life2MutableList[1]
                        holder.getView<TextView>(R.id.tv_life2_3).text = life2MutableList[2]

                        holder.getView<TextView>(R.id.tv_life2_8).text = weatherDetailBean?.ultraviolet



                        // Each button opens the life detail screen with a fixed LIFE_UMENG_KEY
                        // index (4, 7, 1, 3). handleLifeWeather assigns the same keys to life-list
                        // positions.
                        holder.getView<View>(R.id.btn_life_25).clickDelay {
                            toLifeDetail(Constants.LIFE_UMENG_KEY[4])
                        }

                        holder.getView<View>(R.id.btn_life_26).clickDelay {
                            toLifeDetail(Constants.LIFE_UMENG_KEY[7])
                        }


                        holder.getView<View>(R.id.btn_life_27).clickDelay {
                            toLifeDetail(Constants.LIFE_UMENG_KEY[1])
                        }

                        holder.getView<View>(R.id.btn_life_28).clickDelay {
                            toLifeDetail(Constants.LIFE_UMENG_KEY[3])
                        }

                        // findViewById returns null when the layout has no btn_real_time, and the
                        // let then skips the wiring.
                        holder.itemView.findViewById<View>(R.id.btn_real_time)?.let {
                            it.clickDelay {
                                // The label selects the adapter's weatherTotalData at tap time, so
                                // the reminder screen gets the place selected at that moment, not
                                // at bind time.
                                this@HomeWeatherAdapter.weatherTotalData?.apply {
                                    selectPlace?.apply {
                                        TemperatureReminderActivity.startActivity(context,areaName,areaId,lon,lat,1)
                                    }

                                }
                            }

                        }



                        // These calls come after the first three words were written and replace
                        // tv_life2_3 and tv_life2_4 with the sun times. The block below then also
                        // replaces tv_life2_1 and tv_life2_2.
                        holder.setText(R.id.tv_life2_3,sunStart)
                        holder.setText(R.id.tv_life2_4,sunEnd)
                        weatherDetailBean?.let {
                            holder.getView<TextView>(R.id.tv_real_time2).text =
                                ((it.minTemperature.toInt() + it.maxTemperature.toInt()) / 2).toString() + "°"
                            holder.getView<TextView>(R.id.tv_life2_2).text = "${it.humidity}%"
                            holder.getView<TextView>(R.id.tv_real_time6).text =
                                "${WeatherStatusUtil.getWindDescByNum(it.windDescNum)}"

                            // If only one wind bound is non-zero, that bound is shown alone: min 3
                            // and max 0 give "3级". Otherwise both are shown, so 3 and 5 give
                            // "3~5级" and 0 and 0 give "0~0级".
                            holder.getView<TextView>(R.id.tv_life2_1).text = if (it.maxWind == 0 && it.minWind != 0) {
                                "${it.minWind}级"
                            } else if (it.maxWind != 0 && it.minWind == 0) {
                                "${it.maxWind}级"

                            } else {
                                "${it.minWind}~${it.maxWind}级"
                            }
                        }
                    }

                }

            }

        }

        // The three web shortcuts open LIFE_WEB_URL entries 0, 1 and 2. The isWhkmtjzweather
        // layout does not get them.
        if (!isWhkmtjzweather()){
            holder.getView<View>(R.id.ll_life2_9).clickDelay {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", Constants.LIFE_WEB_URL[0])
                (context as AdBaseActivity<*, *>).startActivity(intent)
            }

            holder.getView<View>(R.id.ll_life2_10).clickDelay {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", Constants.LIFE_WEB_URL[1])
                (context as AdBaseActivity<*, *>).startActivity(intent)
            }

            holder.getView<View>(R.id.ll_life2_11).clickDelay {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", Constants.LIFE_WEB_URL[2])
                (context as AdBaseActivity<*, *>).startActivity(intent)
            }
        }


    }

    private fun handleCYZS(holder: BaseViewHolder) {

    }

    private fun handleNews(holder: BaseViewHolder) {
        // For isCsszdEather and isWhhmcWeather this row shows sunrise and sunset. An empty value
        // leaves the previous text in place.
        if(isCsszdEather()|| isWhhmcWeather()){
            weatherTotalData?.let { weatherTotalData ->
                weatherTotalData.sunnyBean?.let { sunnyBean ->

                    if (!TextUtils.isEmpty(sunnyBean.sunrise)) {
                        holder.setText(R.id.tv_raise, "${sunnyBean.sunrise}")
                    }
                    if (!TextUtils.isEmpty(sunnyBean.sunset)) {
                        holder.setText(R.id.tv_low, "${sunnyBean.sunset}")
                    }
                }

            }
        }else{

            // Other flavors embed the news widget fragment once. Later binds return at this point
            // even if the first fragment was added into a view that has since been recycled.
            if (isNewsLoaded) return
            val newsFragment = DPSdkHelper.getNewsWidget()
            val itemView = holder.itemView
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // The fragment container with id news lives inside the item view. The add is done
            // right away when the view is attached, and otherwise only after it attaches, so the
            // container is in the view hierarchy when the transaction runs.
            if (ViewCompat.isAttachedToWindow(itemView)) { // 检查 View 是否已经附加到窗口
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws once
                // the host's state has been saved.
                fragmentTransaction.add(R.id.news, newsFragment.fragment).commitAllowingStateLoss()
            } else {
                // 如果 View 还没有附加，注册监听器等待附加
                itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // View 附加到窗口后，移除监听器并进行 Fragment 操作
                        itemView.removeOnAttachStateChangeListener(this)
                        fragmentTransaction.add(R.id.news, newsFragment.fragment).commitAllowingStateLoss()
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // View 从窗口分离时不需要处理
                    }
                })
            }

            // Set right after scheduling, even if the add is still waiting for attachment, so a
            // second bind before attachment does not register a second add.
            isNewsLoaded = true
        }
    }

    private fun handleAirQuality(holder: BaseViewHolder) {
        val clickArea = holder.itemView.findViewById<View>(R.id.ll_air_quality)
        clickArea.clickDelay {
            // isMelancholicWeather opens a fragment by class name through StubActivity and passes
            // weatherHomeBean in its arguments. The four flavors named in the next condition get
            // no click action.
            if (isMelancholicWeather()) {
                StubActivity.go(
                    context,
                    "com.jallenia.weather.melancholic.ui.ServiceDetailFragment",
                    true,
                    true
                ) {
                    putSerializable("weatherHomeBean", weatherTotalData?.weatherHomeBean)
                }
            } else if (!isHnszmWeather() && !isHnsszyWeather() && !isWhxmjsweather() && !isWhszmweather()) {
                goToAirQualityActivity()
            }
        }
        weatherTotalData?.let { weatherTotalData ->
            weatherTotalData.airQuality?.let { airQuality ->
                holder.setText(R.id.tv_air_aqiSuggestDesc, airQuality.aqiSuggestDesc)
                // The icon, number and suggestion text are set for every flavor. The branches
                // below then add a progress view or change the wording.
                holder.setImageResource(
                    R.id.iv_air_quality,
                    WeatherStatusUtil.getAirMiniCircleId(airQuality.aqiEnum)
                )
                holder.setText(R.id.tv_air_number, airQuality.aqi)

                if (isHnsszyWeather()) {
                    holder.getView<CircularProgressBar>(R.id.pb)?.let {
                        // A decimal AQI string such as "85.5" is truncated, and "" or other
                        // unparsable text gives 0.
                        it.setProgress(airQuality.aqi.toDoubleOrNull()?.toInt() ?: 0)
                    }
                    holder.setText(R.id.tv_air_desc, "空气质量：${WeatherStatusUtil.getAirQualityDesc(airQuality.aqiEnum)}")
                } else if (isWhctweather()) {
                    holder.getView<ArcProgressView2>(R.id.pb)?.let {
                        // safeToInt gives 0 for decimals such as "85.5". The angle divides by 5 as
                        // an integer before scaling: AQI 100 gives 20 × 2.7 = 54°, 500 gives 270°,
                        // and 4 gives 0°.
                        val aqi = safeToInt(airQuality.aqi)
                        val angle = (aqi / 5) * 2.7f
                        it.setAngle(angle)
                    }
                    holder.setText(R.id.tv_air_desc, WeatherStatusUtil.getAirQualityDesc(airQuality.aqiEnum))
                    holder.setText(R.id.tv_air_aqiSuggestDesc, "当前AQI指数为${airQuality.aqi}")
                    holder.setText(R.id.tv_more, airQuality.aqiSuggestDesc)
                } else {
                    holder.setText(R.id.tv_air_desc, WeatherStatusUtil.getAirQualityDesc(airQuality.aqiEnum))
                }

                if (isMelancholicWeather()) {
                    holder.getView<CircleProgressView>(R.id.progressbar).apply {
                        // Progress is clamped to 0–500: "620" gives 500, and "85.5" fails
                        // toIntOrNull and gives 0.
                        setProgress(airQuality.aqi.toIntOrNull()?.coerceIn(0, 500) ?: 0)
                    }

                    holder.getView<RecyclerView>(R.id.rv_list).apply {

                        removeAnimator()
                        layoutManager = LinearLayoutManager(context)
                        // The divider and adapter are created only the first time for a given
                        // RecyclerView, so rebinding does not stack dividers. Later binds just
                        // replace the list.
                        if (adapter == null) {
                            divider { }
                            adapter = HomeAirQualityDetailAdapter()
                        }

                        (adapter as HomeAirQualityDetailAdapter).setList(
                            listOf(
                                HomeAirQualityDetailEntity("PM10", airQuality.pm10),
                                HomeAirQualityDetailEntity("PM2.5", airQuality.pm25),
                                HomeAirQualityDetailEntity("NO₂", airQuality.no2),
                                HomeAirQualityDetailEntity("SO₂", airQuality.so2),
                                HomeAirQualityDetailEntity("O₃", airQuality.o3),
                                HomeAirQualityDetailEntity("CO", airQuality.co),
                            )
                        )
                    }
                } else if (isWhxmjsweather()) {
                    // Same progress rule as above. This flavor lists five pollutants labelled with
                    // "/H" and leaves out PM10.
                    holder.getView<CircleProgressView>(R.id.progressbar).apply {
                        setProgress(airQuality.aqi.toIntOrNull()?.coerceIn(0, 500) ?: 0)
                    }
                    holder.getView<RecyclerView>(R.id.rv_list).apply {
                        removeAnimator()
                        layoutManager = LinearLayoutManager(context)
                        if (adapter == null) {
                            divider { }
                            adapter = HomeAirQualityDetailAdapter()
                        }
                        (adapter as HomeAirQualityDetailAdapter).setList(
                            listOf(
                                HomeAirQualityDetailEntity("CO/H", airQuality.co),
                                HomeAirQualityDetailEntity("NO₂/H", airQuality.no2),
                                HomeAirQualityDetailEntity("O₃/H", airQuality.o3),
                                HomeAirQualityDetailEntity("PM2.5/H", airQuality.pm25),
                                HomeAirQualityDetailEntity("SO₂/H", airQuality.so2),
                            )
                        )
                    }
                } else if (isWhszmweather()){
                    // Shows the number and the word together, for example "85 良", in a second
                    // description view.
                    holder.setText(R.id.tv_air_desc2, "${airQuality.aqi} ${WeatherStatusUtil.getAirQualityDesc(airQuality.aqiEnum)}")
                    holder.getView<CircleProgressView>(R.id.progressbar).apply {
                        setProgress(airQuality.aqi.toIntOrNull()?.coerceIn(0, 500) ?: 0)
                    }

                    holder.getView<RecyclerView>(R.id.rv_list).apply {
                        removeAnimator()
                        layoutManager = LinearLayoutManager(context)
                        if (adapter == null) {
                            divider { }
                            adapter = HomeAirQualityDetailAdapter()
                        }

                        (adapter as HomeAirQualityDetailAdapter).setList(
                            listOf(
                                HomeAirQualityDetailEntity("PM10", airQuality.pm10),
                                HomeAirQualityDetailEntity("PM2.5", airQuality.pm25),
                                HomeAirQualityDetailEntity("NO₂", airQuality.no2),
                                HomeAirQualityDetailEntity("SO₂", airQuality.so2),
                                HomeAirQualityDetailEntity("O₃", airQuality.o3),
                                HomeAirQualityDetailEntity("CO", airQuality.co),
                            )
                        )
                    }
                } else if (isWhymweather()) {
                    // This flavor only shows the clamped AQI progress ring.
                    holder.getView<CircleProgressView>(R.id.progressbar).apply {
                        setProgress(airQuality.aqi.toIntOrNull()?.coerceIn(0, 500) ?: 0)
                    }
                }
                Unit
            }
        }

    }

    private fun handleWind(holder: BaseViewHolder) {
        weatherTotalData?.let { weatherTotalData ->
            weatherTotalData.weatherHomeBean?.let { weatherHomeBean ->
                val realtimeData = weatherHomeBean.realtimeData
                // Direction word from the numeric windDirection, or blank if it is not an integer.
                // The power text uses the same "级"/"微风" rule as the top row.
                holder.setText(
                    R.id.tv_wind_direction,
                    realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) }
                        ?: ""
                )
                holder.setText(
                    R.id.tv_wind_power,
                    if (realtimeData.windSpeed > 0) {
                        "${realtimeData.windSpeed}级"
                    } else {
                        "微风"
                    }
                )
            }
        }
    }

    private fun handleSunriseAndSunset(holder: BaseViewHolder) {
        weatherTotalData?.let { weatherTotalData ->
            weatherTotalData.sunnyBean?.let { sunnyBean ->
                holder.setText(R.id.tv_sunrise, sunnyBean.sunrise)
                holder.setText(R.id.tv_sunset, sunnyBean.sunset)
            }
        }
    }


    private fun handleComfort(holder: BaseViewHolder) {
        weatherTotalData?.let {weatherTotalData ->
            weatherTotalData.weatherHomeBean?.realtimeData?.let { it1 ->
                val humidity = it1.humidity.substringBefore("%")
                holder.getView<CircleProgressView>(R.id.progressbar).apply {
                    setProgress(humidity.toIntOrNull()?.coerceIn(0, 100) ?: 0)
                }
                holder.setText(R.id.tv_comfort_index, humidity)
                holder.setText(R.id.tv_body_temperature, "${weatherTotalData?.airQuality?.apparenTemp ?: ""} ℃")
                // The UV text uses the same source rule as the top row: the second life entry's
                // brief if it exists, otherwise airQuality.ultraviolet.
                if (it1.lifeList.size > 1) {
                    holder.setText(R.id.tv_uv_index, it1.lifeList[1].brief)
                } else {
                    holder.setText(R.id.tv_uv_index, weatherTotalData.airQuality?.ultraviolet)
                }
            }
        }
    }



    /**
     * Does nothing without a selected place. Otherwise it logs home_life_index and opens
     * LifeDetailActivity with the place, the current temperature and the given key as
     * lifeIndexType.
     */
    private fun toLifeDetail(umengKey: String?) {
        weatherTotalData?.selectPlace?.let {

            MobclickAgentUtil.onEvent("home_life_index")
            val intent = Intent(context, LifeDetailActivity::class.java)
            intent.putExtra("areaName", it.areaName)
            // areaId is sent as a string under "code" here, while the air-quality and
            // weather-detail intents send it without converting it.
            intent.putExtra("code", it.areaId.toString())
            intent.putExtra("lat", it.lat)
            intent.putExtra("lon", it.lon)
            intent.putExtra("lifeIndexType", umengKey)
            intent.putExtra("tem", weatherTotalData?.weatherHomeBean?.realtimeData?.temperature)
            (context as AdBaseActivity<*, *>).startActivity(intent)
        }

    }


    /**
     * Single-method interface, declared as a fun interface so that callers can supply it as a
     * lambda.
     */
    fun interface ToAirQualityListener {
        fun toAirQuality()
    }


    /**
     * Stores the flag first. false only blocks future loads, and true alone just clears the block,
     * since the range is needed to refresh anything.
     */
    fun canLoadAd(mCanLoadAd: Boolean, startIndex: Int = -1, endIndex: Int = -1) {
        this.mCanLoadAd = mCanLoadAd
        if (!mCanLoadAd) return

        LogUtil.d("zl", "canLoadAd = $mCanLoadAd  start = $startIndex  end = $endIndex")

        if (startIndex == -1) return
        if (endIndex == -1) return

        // 先找出范围内需要加载的广告位置，再逐个刷新
        val adIndexList = arrayListOf<Int>()
        // Collects ad rows inside the inclusive range that are not reward ads, loading or closed.
        // For example, start 3, end 8 and an eligible AdBean at 5 lead to notifyItemChanged(5),
        // which calls handleAd again.
        mData.forEachIndexed { index, data ->
            if (index in startIndex..endIndex && data is AdBean && !data.isReward && !data.isLoading && !data.adClosed) {
                adIndexList.add(index)
            }
        }
        adIndexList.forEachIndexed { _, index ->
            LogUtil.d("zl", "i = $index")
            notifyItemChanged(index)
        }
    }

    /**
     * The intent is started only when a place is selected, and carries the place and
     * weatherHomeBean. The weatherHomeBean extra requires the bean to fit one of Intent's putExtra
     * overloads.
     */
    fun goToAirQualityActivity() {
        val intent = Intent(context, AirQualityActivity::class.java)
        weatherTotalData?.selectPlace?.let { selectPlace ->
            intent.putExtra("city", selectPlace.areaName)
            intent.putExtra("code", selectPlace.areaId)
            intent.putExtra("lat", selectPlace.lat)
            intent.putExtra("lon", selectPlace.lon)
            intent.putExtra("weatherHomeBean", weatherTotalData?.weatherHomeBean)
            (context as AdBaseActivity<*, *>).startActivity(intent)
        }
    }

    /**
     * Clears each ad's view reference and rebinds every row. For isWhhzmWeatherCalendar it also
     * marks each ad as a feed ad, which handleAd treats as "hide the container".
     */
    fun hideAdView() {
        mData.forEach {
            if (it is AdBean) {
                it.adView = null
                if(isWhhzmWeatherCalendar())
                it.isFeedAd = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears loading and reward flags, reopens the gate and rebinds every row. adClosed is not
     * reset, so closed ads stay unloaded.
     */
    fun showAdView() {
        mData.forEach {
            if (it is AdBean) {
                it.isLoading = false
                it.isReward = false
            }
        }
        mCanLoadAd = true
        notifyDataSetChanged()
    }

    /**
     * Opens WeatherDetailActivity with the selected place's name, code and coordinates. Without a
     * selected place nothing starts.
     */
    fun toWeatherDetail() {
        weatherTotalData?.selectPlace?.let { selectPlace ->
            val intent = Intent(context, WeatherDetailActivity::class.java)
            intent.putExtra("city", selectPlace.areaName)
            intent.putExtra("code", selectPlace.areaId)
            intent.putExtra("lat", selectPlace.lat)
            intent.putExtra("lon", selectPlace.lon)
            (context as AdBaseActivity<*, *>).startActivity(intent)
        }
    }

    /**
     * Same place extras as the detail screen, sent to WeatherWarningActivity.
     */
    private fun toWeatherWarning() {
        weatherTotalData?.selectPlace?.let { selectPlace ->
            (context as AdBaseActivity<*, *>).startActivity(
                Intent(context, WeatherWarningActivity::class.java).apply {
                    putExtra("city",selectPlace.areaName)
                    putExtra("code",selectPlace.areaId)
                    putExtra("lat",selectPlace.lat)
                    putExtra("lon",selectPlace.lon)
                }
            )
        }
    }
    private fun handleAd(holder: BaseViewHolder, item: HomeWeatherItemData) {
        val llAdContent = holder.getView<FrameLayout>(R.id.ll_ad_content)

        // 位置超出数据范围时不处理
        if (holder.layoutPosition >= mData.size) {

            return
        }

        // Throws ClassCastException if the entry at this position is not an AdBean, which is why
        // mData must line up with the ad rows.
        val bean = mData[holder.layoutPosition] as AdBean


        // Container visibility for isWhhzmWeatherCalendar is set before the early returns, so an
        // ad flagged as a feed ad is hidden even while it is loading or closed.
        if(isWhhzmWeatherCalendar()){
            if (bean.isFeedAd){
                llAdContent.setGone()
            } else{
                llAdContent.setVisibility()
            }
        }
        // 如果是正在广告加载的就不能重复再加载了
        if (bean.isLoading) return

        // 如果已经广告关闭了，也是不需要重新加载
        if (bean.adClosed) return

        // 如果是看视频的广告，不刷新列表
        if (bean.isReward) return

        if (bean.isLoading) return

        // Further gates: the adapter-level permission and the one-request-at-a-time flag.
        if (!mCanLoadAd) return

        if (isLoadingAd) return

        // Both flags are raised before the request, so a rebind during the request returns early.
        // The load and failure callbacks lower both flags and show or hide the container.
        isLoadingAd = true
        bean.isLoading = true
        (context as AdBaseActivity<*, *>).adStartSQFeed(
            adContainer = llAdContent,
            adShowListener = {},
            adLoadListener = {
                isLoadingAd = false
                bean.isLoading = false
                llAdContent.setVisibility()
            },
            adFailedListener = {
                isLoadingAd = false
                bean.isLoading = false
                llAdContent.setGone()
            }
        )



    }

    /**
     * Keeps the passed lists themselves and marks the chart data as ready. Nothing is redrawn
     * until the 40-day row is bound again.
     */
    fun setChartValue(value: MutableList<Int>, xValue: MutableList<String>, yValue: MutableList<String>, boxValue: MutableList<String>) {
        this.valueData = value
        this.xValue = xValue
        this.yValue = yValue
        this.boxValue = boxValue
        this.isSetValue = true
    }
    /**
     * Replaces any previous listener; only one receiver is kept.
     */
    fun setListener(listener : OnClickListener){
        this.listener = listener
    }
    /**
     * Callbacks to the host for the 15-day detail, listen-weather and audio actions.
     */
    interface OnClickListener {
        fun clickToWeatherLine()
        fun clickToListenWeather()
        fun onClickAudio()
    }
    /**
     * Null, blank or non-integer text gives the default: "12" gives 12, while "12.5", "" and null
     * give 0.
     */
    fun safeToInt(value: String?, default: Int = 0): Int {
        return try {
            value?.takeIf { it.isNotBlank() }?.toInt() ?: default
        } catch (e: NumberFormatException) {
            default
        }
    }
    /**
     * Does nothing while weatherDetailBean is null. avgTemp is the integer mean, so 18 and 25 give
     * "21".
     */
    private fun handleRealTime(holder: BaseViewHolder) {
        weatherDetailBean?.let {
            val avgTemp = ((it.minTemperature.toInt() + it.maxTemperature.toInt()) / 2).toString()
            // isWhszmweather separates the wind range with "-" (for example "3-5级"), while the
            // default branch uses "~" and adds a colon after the direction word.
            if(isWhszmweather()){
                holder.getView<TextView>(R.id.tv_real_time1).text = "${it.maxTemperature}°"
                holder.getView<TextView>(R.id.tv_real_time2).text = "${avgTemp}°"
                holder.getView<TextView>(R.id.tv_real_time3).text = "${it.humidity}%"
                holder.getView<TextView>(R.id.tv_real_time4).text = "${it.pressure}hPa"
                holder.getView<TextView>(R.id.tv_real_time5).text = "${it.visibility}km"
                holder.getView<TextView>(R.id.tv_real_time6).text = "${WeatherStatusUtil.getWindDescByNum(it.windDescNum)}"
                holder.getView<TextView>(R.id.tv_real_time7).text = if (it.maxWind == 0 && it.minWind != 0) {
                    "${it.minWind}级"
                } else if (it.maxWind != 0 && it.minWind == 0) {
                    "${it.maxWind}级"
                } else {
                    "${it.minWind}-${it.maxWind}级"
                }
            }else if(isWhhzmWeatherCalendar()){
                holder.getView<TextView>(R.id.tv_real_time2).text = "${avgTemp}℃"
                holder.getView<TextView>(R.id.tv_real_time5).text = "${it.visibility}km"
                holder.getView<TextView>(R.id.tv_real_time4).text = "${it.pressure}hPa"
                holder.getView<TextView>(R.id.tv_real_time3).text = "${it.humidity}%"
                holder.getView<TextView>(R.id.tv_real_time6).text = "${WeatherStatusUtil.getWindDescByNum(it.windDescNum)}"
                holder.getView<TextView>(R.id.tv_real_time1).text = if (it.maxWind == 0 && it.minWind != 0) {
                    "${it.minWind}级"
                } else if (it.maxWind != 0 && it.minWind == 0) {
                    "${it.maxWind}级"
                } else {
                    "${it.minWind}~${it.maxWind}级"
                }
            }
            else{
                holder.getView<TextView>(R.id.tv_real_time1).text = "${it.maxTemperature}°"
                holder.getView<TextView>(R.id.tv_real_time2).text = "${avgTemp}°"
                holder.getView<TextView>(R.id.tv_real_time3).text = "${it.humidity}%"
                holder.getView<TextView>(R.id.tv_real_time4).text = "${it.pressure}hPa"
                holder.getView<TextView>(R.id.tv_real_time5).text = "${it.visibility}km"
                holder.getView<TextView>(R.id.tv_real_time6).text = "${WeatherStatusUtil.getWindDescByNum(it.windDescNum)}:"
                holder.getView<TextView>(R.id.tv_real_time7).text = if (it.maxWind == 0 && it.minWind != 0) {
                    "${it.minWind}级"
                } else if (it.maxWind != 0 && it.minWind == 0) {
                    "${it.maxWind}级"
                } else {
                    "${it.minWind}~${it.maxWind}级"
                }
            }
        }
    }
}
