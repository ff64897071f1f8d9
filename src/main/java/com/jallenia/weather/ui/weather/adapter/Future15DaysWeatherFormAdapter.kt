/*
 * Binds one day of the home daily list to a row of the 15-day form. The row position gives the
 * weekday and the date. The morning and afternoon sky codes give the weather text, and the morning
 * code also gives the icon. The item supplies the temperature range, the wind and the air-quality
 * label with its background. Nothing is kept between rows, so each bind reads only the item and
 * its holder's position.
 */
package com.jallenia.weather.ui.weather.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.R
import com.jallenia.weather.ui.weatherdetail.adapter.windLevel
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil

/** The future 15 days as a list, one day a row; 0 is yesterday. */
class Future15DaysWeatherFormAdapter(data: MutableList<WeatherHomeBean.ItemDailyBean>) :
    BaseQuickAdapter<WeatherHomeBean.ItemDailyBean, BaseViewHolder>(R.layout.item_future_15_days_form, data) {

    override fun convert(holder: BaseViewHolder, item: WeatherHomeBean.ItemDailyBean) {
        // The row's layout position minus one is the day offset from today: row 0 gives -1
        // (yesterday), row 1 gives 0 and row 2 gives 1.
        val offset = holder.layoutPosition - 1
        val day = WeatherStatusUtil.getWeatherDescByNum(item.morningSkyconNum)
        // The afternoon sky code stands for the night half of the weather text.
        val night = WeatherStatusUtil.getWeatherDescByNum(item.afternoonSkyconNum)
        // When day and night text match, it shows once; otherwise both are joined with 转, day
        // first.
        holder.setText(R.id.tv_week, TimeUtil.getDelayWeek(offset))
            .setText(R.id.tv_date, TimeUtil.getDelayDay(offset))
            .setText(R.id.tv_weather, if (day == night) day else "${day}转$night")
            .setText(R.id.tv_temperature, "${item.minTemperature}~${item.maxTemperature}°")
            .setText(R.id.tv_wind, WeatherStatusUtil.getWindDescByNum(item.windDescNum) + windLevel(item.minWind, item.maxWind))
            .setText(R.id.tv_quality, WeatherStatusUtil.getAirQualityDesc(item.aqiEnum))
            .setBackgroundResource(R.id.tv_quality, WeatherStatusUtil.getDescBgColorId(item.aqiEnum))
        // Only the morning code picks the icon, even when the afternoon weather differs.
        WeatherStatusUtil.setIconImageByNum(holder.getView(R.id.iv_weather), item.morningSkyconNum)
    }
}
