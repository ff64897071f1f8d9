package com.jallenia.weather.ui.city.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.model.Place
import com.jallenia.weather.R

/** A grid of places to pick; a place already in the user's list shows as selected. */
class SelectHotPlaceAdapter(data: ArrayList<Place>) :
    BaseQuickAdapter<Place, BaseViewHolder>(R.layout.item_select_place, data) {

    /** The view models post read-only lists; the adapter keeps its own copy. */
    @JvmName("setNewPlaces")
    fun setNewInstance(list: List<Place>?) {
        super.setNewInstance(list?.toMutableList())
    }

    override fun convert(holder: BaseViewHolder, item: Place) {
        holder.getView<TextView>(R.id.tv_place_name).apply {
            text = item.name
            isSelected = item.isSelect
        }
    }
}
