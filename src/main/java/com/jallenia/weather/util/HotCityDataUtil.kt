package com.jallenia.weather.util

import com.jallenia.base.data.model.Place

/** The hot cities offered first when adding a city; ids are the national area codes. */
object HotCityDataUtil {
    // id, name, level, lat, lon, parent
    private val cities = listOf(
        arrayOf("110000", "北京", "1", "39.9042", "116.4074", ""),
        arrayOf("310000", "上海", "1", "31.2304", "121.4737", ""),
        arrayOf("440100", "广州", "2", "23.1291", "113.2644", "广东"),
        arrayOf("440300", "深圳", "2", "22.5431", "114.0579", "广东"),
        arrayOf("330100", "杭州", "2", "30.2741", "120.1551", "浙江"),
        arrayOf("510100", "成都", "2", "30.5728", "104.0668", "四川"),
        arrayOf("500000", "重庆", "1", "29.5630", "106.5516", ""),
        arrayOf("420100", "武汉", "2", "30.5928", "114.3055", "湖北"),
        arrayOf("610100", "西安", "2", "34.3416", "108.9398", "陕西"),
        arrayOf("320100", "南京", "2", "32.0603", "118.7969", "江苏"),
        arrayOf("120000", "天津", "1", "39.0842", "117.2009", ""),
        arrayOf("320500", "苏州", "2", "31.2990", "120.5853", "江苏")
    )

    /** New objects on every read, since the caller marks the ones already added. */
    val hotCityPlace: List<Place>
        get() = cities.map { city ->
            Place().apply {
                id = city[0].toInt()
                name = city[1]
                level = city[2]
                lat = city[3]
                lon = city[4]
                parentName = city[5]
            }
        }
}
