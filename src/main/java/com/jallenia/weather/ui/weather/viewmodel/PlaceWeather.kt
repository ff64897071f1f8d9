/*
 * Requests current weather conditions for a saved address. It builds the query map from the
 * address's area id and coordinates and returns the raw BaseResponse without execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherShortBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

/**
 * 请求城市天气实况
 */
suspend fun requestPlaceWeather(place: MyAddressBean.ItemAddressBean): BaseResponse<WeatherShortBean> {
    val addressParams = HashMap<String, String>()
    // areaId is passed through toString because the map holds only strings.
    addressParams["cityId"] = place.areaId.toString()
    addressParams["lon"] = place.lon
    addressParams["lat"] = place.lat
    return getApi().todaySkycon(addressParams)
}
