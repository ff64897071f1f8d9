/*
 * Fetches point info with an empty map straight from getApi, not through execute, so the raw
 * BaseResponse is returned.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

import java.util.HashMap

internal suspend fun TaskCenterViewModel.requestPointInfo(): BaseResponse<PointInfoBean> {
    val params = HashMap<String, String>()
    return getApi().pointInfo(params)
}
