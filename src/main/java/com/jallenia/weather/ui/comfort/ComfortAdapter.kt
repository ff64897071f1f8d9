package com.jallenia.weather.ui.comfort

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.entity.ComfortEntity

/** The comfort page's tiles: an icon, a value and what it is (temperature, humidity, wind). */
class ComfortAdapter : BaseQuickAdapter<ComfortEntity, BaseViewHolder>(R.layout.item_comfort) {
    override fun convert(holder: BaseViewHolder, item: ComfortEntity) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_desc, item.desc)
    }
}
