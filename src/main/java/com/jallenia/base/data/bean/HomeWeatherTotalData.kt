package com.jallenia.base.data.bean

import com.jallenia.base.data.model.LunarDate

/**
 * Everything the home page shows for one city, put together on the client and cached as JSON
 * under the city's areaId.
 */
data class HomeWeatherTotalData(
    var selectPlace: MyAddressBean.ItemAddressBean = MyAddressBean.ItemAddressBean(),
    var weatherHomeBean: WeatherHomeBean = WeatherHomeBean(),
    var airQuality: WeatherCurrentDetailBean = WeatherCurrentDetailBean(),
    var sunnyBean: TodaySunBean? = null,
    var lifeIndexDetail: LifeIndexDetailBean? = null,
    var fortyDayTrendBean: FortyDayTrendBean? = null,
    var lunarDate: LunarDate? = null
)
