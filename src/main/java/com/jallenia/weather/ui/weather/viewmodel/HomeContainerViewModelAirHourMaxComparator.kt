/*
 * Orders hourly air entries by temperature, highest first.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.AirQualityHourBean

class HomeContainerViewModelAirHourMaxComparator:
    //倒序从大到小
    Comparator<AirQualityHourBean.ListBean> {
    override fun compare(
        o1: AirQualityHourBean.ListBean,
        o2: AirQualityHourBean.ListBean
    ): Int {
        // Each temperature is read as a Double and cut to an Int, so 21.9 and 21.2 compare as
        // equal.
        return o2.temperature.toDouble().toInt().compareTo( o1.temperature.toDouble().toInt())
    }
}
