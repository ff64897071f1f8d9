/*
 * Comparator that orders daily forecast items by minimum temperature, lowest first.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.WeatherHomeBean

import java.util.Comparator

/**
 * 最低温升序排序
 */
class MinTemperatureComparator:Comparator<WeatherHomeBean.ItemDailyBean> {
    override fun compare(
        o1: WeatherHomeBean.ItemDailyBean,
        o2: WeatherHomeBean.ItemDailyBean
    ): Int {
        // Keeping the arguments in order gives ascending order: with o1=10 and o2=15 the result is
        // negative, so 10 comes first.
        return compareValues(o1.minTemperature,o2.minTemperature)
    }
}
