/*
 * Starts with an empty list, so rows appear only after data is set. Each bind writes an entry's
 * name and value into its row and keeps no state of its own.
 */
package com.jallenia.weather.ui.weather.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.entity.HomeAirQualityDetailEntity

/**
 * 空气质量污染物列表：每行一个污染物的名称和数值
 */
class HomeAirQualityDetailAdapter :
    BaseQuickAdapter<HomeAirQualityDetailEntity, BaseViewHolder>(R.layout.item_home_air_quality_detail) {

    override fun convert(holder: BaseViewHolder, item: HomeAirQualityDetailEntity) {
        holder.setText(R.id.tv_name, item.name)
        // An empty value (no reading) shows "--".
        holder.setText(R.id.tv_value, item.value.ifEmpty { "--" })
    }
}
