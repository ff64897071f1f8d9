/*
 * Draws each hour's AQI as one segment of a line that runs across the rows. Every LineView is
 * scaled by the shared bounds maxTop and minTop and is joined to the AQI of the rows before and
 * after it.
 */
package com.jallenia.weather.ui.weatherdetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.weather.R
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.view.LineView

/** The next 24 hours' AQI as a line (R.layout.item_line_hour_air_quality), one hour a row. */
class AirQualityHourAdapter(layoutResId: Int) :
    BaseQuickAdapter<AirQualityHourBean.ListBean, BaseViewHolder>(layoutResId) {

    /**
     * The bounds default to 1 and 0 and are read only when a row binds, so set them before the
     * list is shown.
     */
    private var maxTop = 1
    private var minTop = 0

    fun setMaxTop(value: Int) {
        maxTop = value
    }

    fun setMinTop(value: Int) {
        minTop = value
    }

    override fun convert(holder: BaseViewHolder, item: AirQualityHourBean.ListBean) {
        val position = holder.layoutPosition
        val line = holder.getView<LineView>(R.id.line_aqi)
        line.setMaxValue(maxTop)
        line.setMinValue(minTop)
        // An AQI that is not an integer is drawn as 0, and the neighbouring values are treated the
        // same way.
        line.setCurrentValue(item.aqi.toIntOrNull() ?: 0)
        line.setDrawLeftLine(position > 0)
        line.setDrawRightLine(position < data.size - 1)
        if (position > 0) line.setlastValue(data[position - 1].aqi.toIntOrNull() ?: 0)
        if (position < data.size - 1) line.setNextValue(data[position + 1].aqi.toIntOrNull() ?: 0)
        holder.setText(R.id.tv_aqi, item.aqi)
            .setText(R.id.tv_quality, WeatherStatusUtil.getAirQualityDesc(item.aqiEnum))
            .setBackgroundResource(R.id.tv_quality, WeatherStatusUtil.getDescBgColorId(item.aqiEnum))
            .setText(R.id.tv_time, if (position == 0) "现在" else item.time)
    }
}
