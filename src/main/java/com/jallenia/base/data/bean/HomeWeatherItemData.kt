package com.jallenia.base.data.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the home weather list; itemType picks the row's layout (1 is an ad row). */
open class HomeWeatherItemData(override val itemType: Int) : MultiItemEntity
