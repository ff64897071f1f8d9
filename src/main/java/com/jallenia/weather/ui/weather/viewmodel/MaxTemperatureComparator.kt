/*
 * Comparator that orders daily forecast items by maximum temperature, highest first.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

import java.util.Comparator

/**
 * 最高温降序排序
 */
class MaxTemperatureComparator:Comparator<WeatherHomeBean.ItemDailyBean> {
    override fun compare(
        o1: WeatherHomeBean.ItemDailyBean,
        o2: WeatherHomeBean.ItemDailyBean
    ): Int {
        // Swapping the arguments gives descending order: with o1=30 and o2=25 the result is
        // negative, so 30 comes first.
        return compareValues(o2.maxTemperature,o1.maxTemperature)
    }
}
