package com.jallenia.base.data.bean

/**
 * A row of the 15-day weather list; itemType picks the row's layout (1 is an ad row). It is also
 * a home-list row, so one AdBean type serves as the ad row of both lists.
 */
open class FifteenWeatherItemData(itemType: Int) : HomeWeatherItemData(itemType)
