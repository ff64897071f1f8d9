package com.jallenia.weather.event

import com.amap.api.location.AMapLocation
import com.jallenia.weather.ui.weather.AddressStatus

/** The city list changed ([status]): the home page reloads, from [mLocation] or city [areaId]. */
class WeatherDataRefreshEvent(
    val mLocation: AMapLocation? = null,
    val areaId: Int = 0,
    val status: AddressStatus
)
