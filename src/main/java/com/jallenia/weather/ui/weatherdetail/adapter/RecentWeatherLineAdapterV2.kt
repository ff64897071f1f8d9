package com.jallenia.weather.ui.weatherdetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.R
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.view.LineView

/**
 * The days of the home forecast as a trend chart (R.layout.item_line_weather): each row draws its
 * day's high and low as one segment of two lines. Index 0 is yesterday, 1 today.
 */
class RecentWeatherLineAdapterV2(layoutResId: Int) :
    BaseQuickAdapter<WeatherHomeBean.ItemDailyBean, BaseViewHolder>(layoutResId) {

    private var maxTop = 1
    private var minTop = 0
    private var maxBottom = 1
    private var minBottom = 0

    fun setMaxTop(value: Int) {
        maxTop = value
    }

    fun setMinTop(value: Int) {
        minTop = value
    }

    fun setMaxBottom(value: Int) {
        maxBottom = value
    }

    fun setMinBottom(value: Int) {
        minBottom = value
    }

    override fun convert(holder: BaseViewHolder, item: WeatherHomeBean.ItemDailyBean) {
        bindDailyLine(holder, data, holder.layoutPosition, maxTop, minTop, maxBottom, minBottom)
    }
}

/** Binds day [position] of [days] onto an item_line_weather row, the chart's bounds given. */
internal fun bindDailyLine(
    holder: BaseViewHolder,
    days: List<WeatherHomeBean.ItemDailyBean>,
    position: Int,
    maxTop: Int,
    minTop: Int,
    maxBottom: Int,
    minBottom: Int
) {
    val item = days[position]
    val top = holder.getView<LineView>(R.id.line_top)
    val bottom = holder.getView<LineView>(R.id.line_bottom)
    val hasLast = position > 0
    val hasNext = position < days.size - 1
    top.setDrawLeftLine(hasLast)
    bottom.setDrawLeftLine(hasLast)
    top.setDrawRightLine(hasNext)
    bottom.setDrawRightLine(hasNext)
    if (hasLast) {
        top.setlastValue(days[position - 1].maxTemperature)
        bottom.setlastValue(days[position - 1].minTemperature)
    }
    if (hasNext) {
        top.setNextValue(days[position + 1].maxTemperature)
        bottom.setNextValue(days[position + 1].minTemperature)
    }
    top.setMaxValue(maxTop)
    top.setMinValue(minTop)
    bottom.setMaxValue(maxBottom)
    bottom.setMinValue(minBottom)
    top.setCurrentValue(item.maxTemperature)
    bottom.setCurrentValue(item.minTemperature)

    val offset = position - 1
    val week = TimeUtil.getDelayWeek(offset)
    if (week == "今天") {
        holder.setBackgroundResource(R.id.rl_home_line_root, R.drawable.shape_home_from_bg)
    } else {
        holder.setBackgroundColor(R.id.rl_home_line_root, 0)
    }
    holder.setVisible(R.id.view_yesterday_bg, week == "昨天")
    holder.setText(R.id.tv_date, TimeUtil.getDelayDay(offset))
        .setText(R.id.tv_date_str, week)
        .setText(R.id.tv_temperature_max, "${item.maxTemperature}°")
        .setText(R.id.tv_temperature_min, "${item.minTemperature}°")
        .setText(R.id.tv_desc, WeatherStatusUtil.getWeatherDescByNum(item.morningSkyconNum))
        .setText(R.id.tv_desc_night, WeatherStatusUtil.getWeatherDescByNum(item.afternoonSkyconNum))
        .setText(R.id.tv_wind, WeatherStatusUtil.getWindDescByNum(item.windDescNum))
        .setText(R.id.tv_wind_level, windLevel(item.minWind, item.maxWind))
        .setText(R.id.tv_quality, WeatherStatusUtil.getAirQualityDesc(item.aqiEnum))
        .setBackgroundResource(R.id.tv_quality, WeatherStatusUtil.getDescBgColorId(item.aqiEnum))
    WeatherStatusUtil.setIconImageByNum(holder.getView(R.id.iv_status_day), item.morningSkyconNum)
    WeatherStatusUtil.setIconImageByNum(holder.getView(R.id.iv_status_night), item.afternoonSkyconNum)
}

/** A wind force range; 0 counts as missing: "微风", "3级" or "3~5级". */
internal fun windLevel(min: Int, max: Int): String = when {
    min == 0 && max == 0 -> "微风"
    max == 0 || min == max -> "${min}级"
    min == 0 -> "${max}级"
    else -> "${min}~${max}级"
}
