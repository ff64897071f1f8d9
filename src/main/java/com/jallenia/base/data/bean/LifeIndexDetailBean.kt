package com.jallenia.base.data.bean

/**
 * One life index of a city (lifeIndexDetailV2): its verdict and advice, yesterday's (y) and
 * today's (t) weather when showYtWeather == 1, and the index's figures (indexList).
 */
data class LifeIndexDetailBean(
    var title: String = "",
    var cityName: String = "",
    var brief: String = "",
    var detail: String = "",
    var tips: String = "",
    var showYtWeather: Int = 0,
    var ySkycon: String = "",
    var ySkyconDesc: String = "",
    var yTemp: String = "",
    var tSkycon: String = "",
    var tSkyconDesc: String = "",
    var tTemp: String = "",
    var indexList: MutableList<IndexBean> = ArrayList()
) {
    data class IndexBean(
        var key: String = "",
        var value: String = ""
    )
}
