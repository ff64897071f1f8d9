/*
 * Draws each city row from the entity's bean. The single isEdit flag decides which views show: the
 * delete and reminder controls in edit mode, and the temperature and weather status otherwise.
 * changeEditStatus only stores the flag, so rows that are already bound keep their old look until
 * they are bound again.
 */
package com.jallenia.weather.ui.city.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.entity.ItemAddressEntity
import com.jallenia.weather.util.WeatherStatusUtil

/**
 * The user's cities with today's weather, in the row layout of the list's header. Edit mode
 * shows the delete and push controls in place of the weather; rows can be dragged to reorder.
 */
class SelectWeatherAdapter : BaseMultiItemQuickAdapter<ItemAddressEntity, BaseViewHolder>(), DraggableModule {

    /**
     * Read on every bind, so each row follows the value it had when it was last bound.
     */
    private var isEdit = false

    init {
        // Both item types use one layout; the type is read only to show the current-position icon,
        // on type 1.
        addItemType(0, R.layout.item_edit_weather)
        addItemType(1, R.layout.item_edit_weather)
    }

    fun changeEditStatus(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    /**
     * setGone(true) hides a view. The pin is always hidden, and the push tag shows only when
     * defaultPush is not 0.
     */
    override fun convert(holder: BaseViewHolder, item: ItemAddressEntity) {
        val bean = item.bean
        holder.setText(R.id.tv_city, bean.areaName)
            .setText(R.id.tv_temperature, "${bean.minTemp}°~${bean.maxTemp}°")
            .setText(R.id.tv_status_des, WeatherStatusUtil.getStringEntityByDescNew(bean.skycon))
            .setGone(R.id.iv_current_position, item.itemType != 1)
            .setGone(R.id.tv_push, bean.defaultPush == 0)
            .setGone(R.id.iv_pin, true)
            .setGone(R.id.iv_del_city, !isEdit)
            .setGone(R.id.tv_notice, !isEdit)
            .setGone(R.id.ll_temperature, isEdit)
            .setGone(R.id.iv_status, isEdit)
            .setGone(R.id.tv_status_des, isEdit)
        // The icon is set even in edit mode, where it is hidden, so it is already right when edit
        // mode ends.
        WeatherStatusUtil.setIconImageByStatus(holder.getView(R.id.iv_status), bean.skycon)
        holder.getView<TextView>(R.id.tv_notice).apply {
            // The text reads back the isSelected value set just above, so both follow defaultPush:
            // for example, 0 gives "设为特别提醒".
            isSelected = bean.defaultPush != 0
            text = if (isSelected) "已设为特别提醒" else "设为特别提醒"
        }
        // A selected city highlights both its name and the row background.
        holder.getView<TextView>(R.id.tv_city).isSelected = bean.isSelect
        holder.setBackgroundResource(
            R.id.cl_edit_bg,
            if (bean.isSelect) R.drawable.shape_city_item_select else R.drawable.shape_city_item_default
        )
    }
}
