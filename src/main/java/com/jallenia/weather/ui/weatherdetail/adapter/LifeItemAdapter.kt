/*
 * Binds each index entry in the caller's list to one row, with its value in tv_life_value and its
 * key in tv_life_key, using the layout the caller passes.
 */
package com.jallenia.weather.ui.weatherdetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.weather.R

/** The figures of a life index (R.layout.item_life): a value over its name. */
class LifeItemAdapter(layoutResId: Int, data: MutableList<LifeIndexDetailBean.IndexBean>) :
    BaseQuickAdapter<LifeIndexDetailBean.IndexBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LifeIndexDetailBean.IndexBean) {
        holder.setText(R.id.tv_life_value, item.value)
            .setText(R.id.tv_life_key, item.key)
    }
}
