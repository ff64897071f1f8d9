/*
 * Binds each RefreshGapSettingEntity row of a BaseQuickAdapter list: the text comes from content
 * and the icon from isSelect.
 */
package com.jallenia.weather.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.entity.RefreshGapSettingEntity

class RefreshGapAdapter(layoutResId: Int) :
    BaseQuickAdapter<RefreshGapSettingEntity, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: RefreshGapSettingEntity) {
        holder.setText(R.id.tv_content, item.content)
        // Both branches set the icon, so a recycled holder never keeps the previous item's
        // selected image.
        if (item.isSelect) {
            holder.setImageResource(R.id.iv_icon, R.drawable.ic_refresh_gap_setting_select_icon)
        } else {
            holder.setImageResource(
                R.id.iv_icon,
                R.drawable.ic_refresh_gap_setting_normal_icon
            )

        }
    }

}
