package com.jallenia.weather.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jallenia.base.data.bean.MyAddressBean

/** A row of the city list: type 0 a saved city, 1 the located one. */
data class ItemAddressEntity(
    override val itemType: Int,
    val bean: MyAddressBean.ItemAddressBean
) : MultiItemEntity
