/*
 * Passes the caller's parameter map straight to getFortyDayTrend on the getApi object and returns
 * the unwrapped BaseResponse.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi
import java.util.HashMap

suspend fun fortyDayTrendResponse(
    params: HashMap<String, String>
): BaseResponse<FortyDayTrendBean> =
    getApi().getFortyDayTrend(params)
