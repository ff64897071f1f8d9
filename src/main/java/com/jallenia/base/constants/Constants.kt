package com.jallenia.base.constants

import com.jallenia.base.R
import com.jallenia.base.config.AppInfo

object Constants {

    /**
     * Life-index types, as sent in lifeIndexType; position i is the i-th cell of the life grid
     * (and of LIFE_NAME, LIFE_ICON).
     */
    val LIFE_UMENG_KEY = arrayOf(
        "dressing", "uv", "flu", "umbrella", "airing", "morningSport", "travel", "fishing"
    )

    /** Web pages appended to the life grid after the eight indexes: temperature, air, rain, wind rankings. */
    val LIFE_WEB_URL: Array<String>
        get() = arrayOf("temperature", "air", "rain", "wind")
            .map { AppInfo.baseUrl + "page/rank/" + it }
            .toTypedArray()

    /** Labels of the life grid: the eight indexes, then the four web pages. */
    val LIFE_NAME = arrayOf(
        "穿衣", "紫外线", "感冒", "带伞", "晾晒", "晨练", "旅游", "钓鱼",
        "气温排行", "空气排行", "降水排行", "风力排行"
    )

    /** Icons of the life grid, in LIFE_NAME's order. */
    val LIFE_ICON = arrayOf(
        R.drawable.home_ic_life_dress, R.drawable.home_ic_life_rays, R.drawable.home_ic_life_cold,
        R.drawable.home_ic_life_umbrella, R.drawable.home_ic_life_airing, R.drawable.home_ic_life_sport,
        R.drawable.home_ic_life_travel, R.drawable.home_ic_life_fishing, R.drawable.home_ic_life_temp_rank,
        R.drawable.home_ic_life_air_rank, R.drawable.home_ic_life_rain_rank, R.drawable.home_ic_life_wind_rank
    )

    /** Municipalities: a province-level place that is picked as a city itself. */
    val MUNICIPALITY_ARR = listOf(
        "北京", "上海", "天津", "重庆", "北京市", "上海市", "天津市", "重庆市"
    )
}
