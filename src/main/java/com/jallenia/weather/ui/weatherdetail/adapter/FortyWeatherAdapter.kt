package com.jallenia.weather.ui.weatherdetail.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.R
import org.greenrobot.eventbus.EventBus

/**
 * One page of the 40-day calendar: three weeks of days, Sunday first. Each adapter posts itself
 * on EventBus so that the page (addAdapterEvent) can redraw every page when the chosen day moves.
 */
class FortyWeatherAdapter(days: List<LunarDate>) :
    BaseQuickAdapter<LunarDate, BaseViewHolder>(R.layout.item_forty_weather_day, days.toMutableList()) {

    init {
        EventBus.getDefault().post(this)
    }

    override fun convert(holder: BaseViewHolder, item: LunarDate) {
        val weekend = item.week == "六" || item.week == "日"
        holder.setText(R.id.tv_day, if (item.isCurrentDay) "今" else item.day?.toIntOrNull()?.toString().orEmpty())
            .setText(R.id.tv_lunar, if (item.lunarDay == "初一") item.lunarMonth else item.lunarDay)
            .setTextColor(R.id.tv_day, when {
                item.isSelect -> Color.WHITE
                weekend -> Color.parseColor("#F04B4B")
                else -> Color.parseColor("#333333")
            })
            .setTextColor(R.id.tv_lunar, if (item.isSelect) Color.WHITE else Color.parseColor("#999999"))
            .setBackgroundResource(R.id.ll_forty_day, when {
                item.isSelect -> R.drawable.bg_day_selected
                item.isCurrentDay -> R.drawable.bg_day_today
                else -> R.drawable.bg_day_normal
            })
    }
}
