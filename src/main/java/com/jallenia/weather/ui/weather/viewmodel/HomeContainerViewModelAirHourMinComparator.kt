/*
 * Compares items by temperature after casting them to AirQualityHourBean.ListBean, so a list of
 * any other type fails the cast.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.AirQualityHourBean
import java.util.Comparator

/**
 * 按温度对空气质量小时数据进行排序
 */
class HomeContainerViewModelAirHourMinComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Truncated to whole degrees: 12.9 and 12.1 both give 12 and tie.
        val temperatureU = (o1 as AirQualityHourBean.ListBean).temperature.toDouble().toInt()
        val temperatureD = (o2 as AirQualityHourBean.ListBean).temperature.toDouble().toInt()
        return compareValues(temperatureU, temperatureD)
    }
}
