package com.jallenia.base.constants

import com.jallenia.base.config.AppInfo
import com.jallenia.base.util.Utils

object Constants {

    /**
     * Life-index types, as sent in lifeIndexType; position i is the i-th cell of the life grid
     * (and of LIFE_NAME, LIFE_ICON).
     */
    val LIFE_UMENG_KEY = arrayOf(
        "dressing", "umbrella", "flu", "uv", "airing", "morningSport", "travel", "fishing"
    )

    /** Web pages appended to the life grid after the eight indexes: temperature, air, rain, wind rankings. */
    val LIFE_WEB_URL: Array<String>
        get() = arrayOf("temperature", "air", "rain", "wind")
            .map { AppInfo.baseUrl + "page/rank/" + it }
            .toTypedArray()

    /** Labels of the life grid: the eight indexes, then the four web pages. */
    val LIFE_NAME = arrayOf(
        "穿衣", "带伞", "感冒", "紫外线", "晾晒", "晨练", "旅游", "钓鱼",
        "气温排行", "空气排行", "降水排行", "风力排行"
    )

    /**
     * Icons of the life grid, in LIFE_NAME's order: the drawables home_ic_life_*, looked up by
     * name (0 where one is missing).
     */
    val LIFE_ICON: Array<Int> by lazy {
        val app = Utils.getApp()
        arrayOf(
            "dress", "umbrella", "cold", "rays", "airing", "sport", "travel", "fishing",
            "temp_rank", "air_rank", "rain_rank", "wind_rank"
        ).map { app.resources.getIdentifier("home_ic_life_$it", "drawable", app.packageName) }
            .toTypedArray()
    }

    /** Municipalities: a province-level place that is picked as a city itself. */
    val MUNICIPALITY_ARR = listOf(
        "北京", "上海", "天津", "重庆", "北京市", "上海市", "天津市", "重庆市"
    )
}
