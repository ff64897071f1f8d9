/*
 * Binds each day of the 15-day list to a strip cell. TimeUtil names the day from its distance to
 * today. When the day's select flag is set, the cell is drawn in white on the selected background.
 */
package com.jallenia.weather.ui.weatherdetail.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.weather.R
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil

/** The day strip of the 15-day tab: weekday, date, weather and temperatures; the chosen day stands out. */
class Recent15WeatherAdapter(data: ArrayList<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>) :
    BaseQuickAdapter<WeatherDailyBeanV2.ItemWeatherDailyBeanV2, BaseViewHolder>(R.layout.item_recent_15_weather, data) {

    /**
     * Position 0 gives offset -1 and position 3 gives offset 2. A change to select shows only once
     * the row is bound again.
     */
    override fun convert(holder: BaseViewHolder, item: WeatherDailyBeanV2.ItemWeatherDailyBeanV2) {
        // Index 0 is yesterday, 1 today.
        val offset = holder.layoutPosition - 1
        // All four texts share one colour, so a selected cell reads white on bg_day_selected.
        val textColor = if (item.select) Color.WHITE else Color.parseColor("#333333")
        holder.setText(R.id.tv_week, TimeUtil.getDelayWeek(offset))
            .setText(R.id.tv_date, TimeUtil.getDelayDay(offset))
            .setText(R.id.tv_weather, WeatherStatusUtil.getWeatherDescByNum(item.morningSkyconNum))
            .setText(R.id.tv_temperature, "${item.minTemperature}~${item.maxTemperature}°")
            .setTextColor(R.id.tv_week, textColor)
            .setTextColor(R.id.tv_date, textColor)
            .setTextColor(R.id.tv_weather, textColor)
            .setTextColor(R.id.tv_temperature, textColor)
            .setBackgroundResource(R.id.ll_day, if (item.select) R.drawable.bg_day_selected else R.drawable.bg_day_normal)
        // The icon follows the morning weather, as the weather text does.
        WeatherStatusUtil.setIconImageByNum(holder.getView(R.id.iv_weather), item.morningSkyconNum)
    }
}
