/*
 * Draws one segment of a temperature line for each hourly item. Each row's LineView gets the
 * shared scale bounds, its own value and its neighbours' values, so the segments join across rows.
 * The adapter keeps only the two bounds, which callers set from outside. The isToday flag and the
 * device clock decide which hour is labelled 现在.
 */
package com.jallenia.weather.ui.weather.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.weather.R
import com.jallenia.weather.view.LineView
import java.util.Calendar

/** A day's 24 hours as a temperature line; on today the current hour reads "现在". */
class FutureWeatherLineAdapter(data: List<WeatherDailyBeanV2.ItemFutureWeatherV2>, private val isToday: Boolean) :
    BaseQuickAdapter<WeatherDailyBeanV2.ItemFutureWeatherV2, BaseViewHolder>(R.layout.item_future_weather_line, data.toMutableList()) {

    /**
     * The scale bounds are shared by every row and read on each bind, so rows bound before a
     * setter call keep the old scale.
     */
    private var maxTop = 1
    private var minTop = 0

    fun setMaxTop(value: Int) {
        maxTop = value
    }

    fun setMinTop(value: Int) {
        minTop = value
    }

    override fun convert(holder: BaseViewHolder, item: WeatherDailyBeanV2.ItemFutureWeatherV2) {
        val position = holder.layoutPosition
        // Reads a row's temperature as a decimal and truncates it, so "23.7" gives 23; text that
        // does not parse gives 0.
        val value = { i: Int -> data[i].temperature.toDoubleOrNull()?.toInt() ?: 0 }
        val line = holder.getView<LineView>(R.id.line_temperature)
        line.setMaxValue(maxTop)
        line.setMinValue(minTop)
        line.setCurrentValue(value(position))
        // The first row draws no left segment and the last draws no right segment; their missing
        // neighbour values are never set.
        line.setDrawLeftLine(position > 0)
        line.setDrawRightLine(position < data.size - 1)
        if (position > 0) line.setlastValue(value(position - 1))
        if (position < data.size - 1) line.setNextValue(value(position + 1))
        // The hour before the first colon must equal the current hour, so "14:00" matches from
        // 14:00 to 14:59; a time with no numeric hour never matches.
        val now = isToday && item.time.substringBefore(':').toIntOrNull() == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        holder.setText(R.id.tv_temperature, "${item.temperature}°")
            .setText(R.id.tv_time, if (now) "现在" else item.time)
    }
}
