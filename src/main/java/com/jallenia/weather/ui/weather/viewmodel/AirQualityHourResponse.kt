/*
 * Passes a ready-made parameter map straight to getAirQualityHour on the getApi object and returns
 * its BaseResponse unwrapped.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi
import java.util.HashMap

suspend fun airQualityHourResponse(
    params: HashMap<String, String>
): BaseResponse<AirQualityHourBean> =
    getApi().getAirQualityHour(params)
