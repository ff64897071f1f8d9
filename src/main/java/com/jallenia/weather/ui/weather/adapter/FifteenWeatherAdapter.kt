/*
 * A multi-type RecyclerView adapter that builds a scrollable weather page for one selected day: a
 * summary card with a horizontal strip of days, a feed-ad slot, an alert banner, an hourly line
 * chart and life-index shortcuts. Each binder in convert reads the shared selectDayData and
 * weatherDailyList, so the host must set these before calling notify so the page shows the new
 * day. Ad slots live in the parallel mData list and are indexed by layout position. Loading is
 * gated by mCanLoadAd and isLoadingAd, which canLoadAd, hideAdView and showAdView change before
 * they trigger rebinds.
 */
package com.jallenia.weather.ui.weather.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.AdBean
import com.jallenia.base.data.bean.FifteenWeatherItemData
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.ui.weather.adtivity.TemperatureReminderActivity
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.ui.weatherdetail.adapter.Recent15WeatherAdapter
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.util.WeatherStatusUtil
import com.didichuxing.doraemonkit.util.NetworkUtils
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import unnamed.FeedAdResult

@SuppressLint("SetTextI18n")
class FifteenWeatherAdapter : BaseMultiItemQuickAdapter<FifteenWeatherItemData, BaseViewHolder>() {

    /**
     * Kept apart from the adapter's own item list, but handleAd reads it with
     * holder.layoutPosition, so each ad row's position must hold an AdBean here.
     */
    val mData = arrayListOf<Any>()
    var cityCode: Int = 0
    /**
     * Set once the day strip has its own adapter, so later binds only refresh the strip instead of
     * rebuilding it.
     */
    private var isLoadRecent = false

    //15日预览适配器
    private lateinit var mRecent3Adapter: Recent15WeatherAdapter
    /**
     * Receives the position of a tapped day in the strip. It is null until setListener is called,
     * and taps are ignored until then.
     */
    private var listener: OnRecentItemClickListener? = null
    var realtimeData: WeatherHomeBean.RealTimeBean? = null

    /**
     * The day every section shows. When it is null, the alert shows its placeholder text, and the
     * summary, hourly and life-index first-entry handlers do nothing.
     */
    var selectDayData: WeatherDailyBeanV2.ItemWeatherDailyBeanV2? = null

    /**
     * Outer gate for starting new ad requests. canLoadAd sets it, and showAdView reopens it.
     */
    private var mCanLoadAd = true

    /**
     * Backs the day strip. indexOf on it gives the selected day's position for the reminder screen
     * and the hourly chart flag.
     */
    var weatherDailyList = arrayListOf<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>()

    var city = ""
    var lon = ""
    var lat = ""
    /**
     * Item types 0 to 4 map one to one onto the branches of convert.
     */
    init {
        addItemType(0, R.layout.item_now_weather)
        addItemType(1, R.layout.item_ad)
        addItemType(2, R.layout.item_early_warning)
        addItemType(3, R.layout.item_weather_24h)
        addItemType(4, R.layout.item_life_index)
    }

    /**
     * 广告
     */
    internal var isLoadingAd = false

    /**
     * Shows a cached ad view if one exists. Otherwise it starts at most one feed request across
     * all slots at a time. isLoadingAd stays true until 500 ms after the request succeeds or
     * fails, which spaces out requests made by back-to-back rebinds.
     */
    private fun handleAd(holder: BaseViewHolder) {
        val llAdContent = holder.getView<FrameLayout>(R.id.ll_ad_content)
        val iAdData = mData[holder.layoutPosition] as AdBean

        // A slot whose request is still in flight keeps its container untouched, so a rebind does
        // not clear it.
        if (iAdData.isLoading) return

        llAdContent.removeAllViews()

        if (iAdData.adView != null) {
            // With no network connection, the cached view is not attached, and the slot stays
            // empty after the removeAllViews above.
            if (NetworkUtils.isConnected()) {
                iAdData.adView?.let {
                    // A view can have only one parent, so a cached ad still attached to an old,
                    // recycled container is detached first.
                    if (it.parent is ViewGroup) {
                        //如果本地有缓存
                        (it.parent as ViewGroup).removeView(it)
                    }

                    llAdContent.addView(it)
                }
            }
        } else {
            // isReward stays true after a successful load even once hideAdView drops the view, so
            // such a slot stays empty and is not requested again until showAdView resets it.
            if (iAdData.isReward || iAdData.isLoading) {
                return
            }

            if (!mCanLoadAd || isLoadingAd) {
                return
            }

            // Both flags are set before the call so that a rebind arriving while the request runs
            // returns early.
            isLoadingAd = true
            iAdData.isLoading = true

            (context as AdBaseActivity<*, *>).adStartSQFeed(
                llAdContent,
                null,
                { },
                { adResult: FeedAdResult, _: Int, _: Int ->
                    iAdData.adView = adResult.adView
                    iAdData.isReward = true
                    iAdData.isLoading = false
                    llAdContent.postDelayed({ isLoadingAd = false }, 500)
                },
                {
                    iAdData.adView = null
                    iAdData.isLoading = false
                    llAdContent.postDelayed({ isLoadingAd = false }, 500)
                })
        }
    }

    /**
     * A day with at least one alert shows only the first alert's title and marks the row selected.
     * No day, or an empty list, shows the placeholder and clears the selection.
     */
    private fun handleEarlyWarning(holder: BaseViewHolder) {
        val dayData = selectDayData
        if (dayData != null) {
            if (dayData.earlyWarningList.size > 0) {
                val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_early_warning)
                tvTitle.setText(dayData.earlyWarningList[0].title)
                holder.itemView.findViewById<LinearLayoutCompat>(R.id.ll_early_warning)
                    .isSelected = true
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_early_warning).setText("暂无预警信息")
                holder.itemView.findViewById<LinearLayoutCompat>(R.id.ll_early_warning)
                    .isSelected = false
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_early_warning).setText("暂无预警信息")
            holder.itemView.findViewById<LinearLayoutCompat>(R.id.ll_early_warning)
                .isSelected = false
        }

    }

    /**
     * Click handlers are set again on every bind. The first entry needs hourly data for the
     * selected day and shows a toast when there is none.
     */
    private fun handleLifeIndex(holder: BaseViewHolder) {
        holder.itemView.findViewById<View>(R.id.tv_life_index1).clickDelay {
            val data = selectDayData
            if (data != null) {
                if (data.futureWeatherList.isNotEmpty()) {
                    // The last argument comes from indexOf, so it is -1 if selectDayData is not an
                    // element equal to one in weatherDailyList.
                    TemperatureReminderActivity.startActivity(
                        context,
                        city,
                        cityCode,
                        lon,
                        lat,
                        weatherDailyList.indexOf(data)
                    )
                } else {
                    ToastUtil.showShort("暂无数据")
                }
            }
        }
        // Both shortcuts open the same detail screen and differ only in the
        // Constants.LIFE_UMENG_KEY entry they pass.
        holder.itemView.findViewById<View>(R.id.tv_life_index2).clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[0])
        }
        holder.itemView.findViewById<View>(R.id.tv_life_index3).clickDelay {
            toLifeDetail(Constants.LIFE_UMENG_KEY[7])
        }
    }

    private fun handleNowWeather(holder: BaseViewHolder) {
        val rcvWeatherDate: RecyclerView =
            holder.itemView.findViewById<RecyclerView>(R.id.rcv_weather_date)
        // Rebuilds the strip on the first bind, or when this holder's RecyclerView holds a
        // different adapter, for example after the holder was recreated. Otherwise it only
        // refreshes the existing strip.
        if (!isLoadRecent || rcvWeatherDate.adapter !== mRecent3Adapter) {
            isLoadRecent = true
            mRecent3Adapter = Recent15WeatherAdapter(arrayListOf())
            rcvWeatherDate.layoutManager =
                LinearLayoutManager(rcvWeatherDate.context, LinearLayoutManager.HORIZONTAL, false)
            // The guard stops a second 8 dp spacer from being stacked on a RecyclerView that
            // already has one.
            if (rcvWeatherDate.itemDecorationCount <= 0) {
                rcvWeatherDate.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(rcvWeatherDate.context)
                        .size(getDp(8))
                        .color(Color.TRANSPARENT)
                        .build()
                )
            }

            rcvWeatherDate.adapter = mRecent3Adapter
            mRecent3Adapter.setNewInstance(weatherDailyList)
        } else {
            mRecent3Adapter.notifyDataSetChanged()
        }
        mRecent3Adapter.setOnItemClickListener { adapter, view, position ->
            listener?.onClickCheck(position)
        }

        val selectData = selectDayData
        if (selectData != null) {
            holder.setText(
                R.id.tv_temperature_range,
                "${selectData.minTemperature}~${selectData.maxTemperature}"
            )

            holder.setText(
                R.id.tv_air_quality,
                "${WeatherStatusUtil.getAirQualityDesc(selectData.airQuality)} ${selectData.airQualityNum}"
            )

            // The wind direction text is followed by the strength. Both zero gives "微风", min 3 and
            // max 0 gives "3级", min 0 and max 5 gives "5级", and min 3 with max 5 gives "3~5级".
            holder.setText(R.id.tv_fifteen_wind,
                "${
                    WeatherStatusUtil.getWindDescByNum(selectData.windDescNum)
                }${
                    if (selectData.maxWind == 0 && selectData.minWind == 0) {
                        "微风"
                    } else if (selectData.maxWind == 0 && selectData.minWind != 0) {
                        "${selectData.minWind}级"
                    } else if (selectData.maxWind != 0 && selectData.minWind == 0) {
                        "${selectData.maxWind}级"
                    } else {
                        "${selectData.minWind}~${selectData.maxWind}级"
                    }
                }")


            holder.setText(R.id.tv_fifteen_humidity, "${selectData.humidity}%")
            holder.setText(R.id.tv_fifteen_uv, selectData.ultraviolet)
            holder.setText(R.id.tv_fifteen_pressure, "${selectData.pressure}hPa")
            holder.setText(R.id.tv_fifteen_visibility, "${selectData.visibility}km")
            holder.setText(
                R.id.tv_fifteen_sun_start_end,
                "${
                    selectData.sunRise
                }/${selectData.sunSet}"
            )

            // This branch runs after the generic texts and overwrites tv_fifteen_wind with the
            // strength alone, moving the direction into tv_fifteen1 with a trailing colon. The
            // icon and description come from morningSkyconNum.
            if (isHnszmWeather()) {
                holder.setText(
                    R.id.tv_fifteen1, "${
                        WeatherStatusUtil.getWindDescByNum(selectData.windDescNum)
                    }:"
                )
                holder.setText(
                    R.id.tv_fifteen_wind,
                    if (selectData.maxWind == 0 && selectData.minWind == 0) {
                        "微风"
                    } else if (selectData.maxWind == 0 && selectData.minWind != 0) {
                        "${selectData.minWind}级"
                    } else if (selectData.maxWind != 0 && selectData.minWind == 0) {
                        "${selectData.maxWind}级"
                    } else {
                        "${selectData.minWind}~${selectData.maxWind}级"
                    }
                )

                holder.getView<ImageView>(R.id.iv_weather)
                    .setImageResource(WeatherStatusUtil.getFortyImageByNum(selectData.morningSkyconNum))
                holder.getView<TextView>(R.id.tv_weather)
                    .setText(WeatherStatusUtil.getWeatherDescByNum(selectData.morningSkyconNum))
            }
        }
    }

    /**
     * Creates a new chart adapter on each bind. Its second argument is true only when the selected
     * day sits at index 1 of weatherDailyList.
     */
    private fun handleWeather24H(holder: BaseViewHolder) {
        val dayData = selectDayData
        if (dayData != null) {

            val rcv = holder.itemView.findViewById<RecyclerView>(R.id.rcv_weather_24h)
            val adapter =
                FutureWeatherLineAdapter(
                    dayData.futureWeatherList,
                    weatherDailyList.indexOf(dayData) == 1
                )
            rcv.layoutManager = LinearLayoutManager(rcv.context, LinearLayoutManager.HORIZONTAL, false)
            if (rcv.itemDecorationCount <= 0) {
                rcv.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(rcv.context)
                        .color(Color.TRANSPARENT)
                        .size(getDp(12)).build()
                )
            }

            // The chart bounds are passed in before the adapter is attached to the RecyclerView.
            adapter.setMaxTop(dayData.maxTop)
            adapter.setMinTop(dayData.minTop)
            rcv.adapter = adapter
            // With no hourly entries, the empty_24h layout is shown instead of a blank chart.
            if (dayData.futureWeatherList.isEmpty()) {
                adapter.setEmptyView(R.layout.empty_24h)
            }

            if (isHnszmWeather()) {
                val btnAirRank = holder.getView<View>(R.id.btn_air_rank)
                // The button lookup is null-safe, so a layout without this view skips the click
                // setup.
                btnAirRank?.clickDelay {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", Constants.LIFE_WEB_URL[1])
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: FifteenWeatherItemData) {
        // Item types outside 0 to 4 bind nothing.
        when (item.itemType) {
            0 -> {
                handleNowWeather(holder)
            }
            1 -> {
                handleAd(holder)
            }
            2 -> {
                handleEarlyWarning(holder)
            }
            3 -> {
                handleWeather24H(holder)
            }
            4 -> {
                handleLifeIndex(holder)
            }
        }
    }

    /**
     * Logs an analytics event, then opens the life detail screen with the city, its code as a
     * string, the coordinates and the chosen index key. The temperature extra is null when
     * realtimeData is unset.
     */
    private fun toLifeDetail(lifeType: String) {
        MobclickAgentUtil.onEvent("home_life_index")
        val intent = Intent(context, LifeDetailActivity::class.java)
        intent.putExtra("areaName", city)
        intent.putExtra("code", cityCode.toString())
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        intent.putExtra("lifeIndexType", lifeType)
        intent.putExtra("tem", realtimeData?.temperature)
        context.startActivity(intent)
    }

    // 刷新指定范围内尚未加载的广告位
    fun canLoadAd(isCanLoadAd: Boolean, minAdIndex: Int = -1, maxAdIndex: Int = -1) {
        // Closing the gate returns right after the assignment. Opening it only refreshes slots
        // when both bounds are given. For bounds 2 and 6, with AdBeans at 3 (no view, idle) and 5
        // (has a view), only position 3 is rebound and requests an ad.
        mCanLoadAd = isCanLoadAd
        if (mCanLoadAd) {
            if (minAdIndex == -1) {
                return
            }
            if (maxAdIndex == -1) {
                return
            }

            val mAdPositions = arrayListOf<Any>()
            mData.forEachIndexed { index, any ->
                if (index in minAdIndex..maxAdIndex && any is AdBean) {
                    if (any.adView == null && !any.isLoading) {
                        mAdPositions.add(index)
                    }
                }
            }
            mAdPositions.forEachIndexed { index, any ->
                notifyItemChanged(any as Int)
            }
        }
    }

    /**
     * Drops every cached ad view and rebinds all rows, which empties the loaded slots. Slots that
     * never loaded may request again if the gate is open.
     */
    fun hideAdView() {
        mData.forEach {
            if (it is AdBean) {
                it.adView = null
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Resets the slot flags and reopens the gate, so the full rebind lets slots without a view
     * request again, one at a time through isLoadingAd. Cached views are kept.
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

    interface OnRecentItemClickListener {
        fun onClickCheck(position: Int)
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setListener(listener: OnRecentItemClickListener) {
        this.listener = listener
    }
}
