/*
 * Calls the sign endpoint with an empty parameter map and returns its raw response.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

suspend fun doSignRequest(): BaseResponse<ReceiveGoldData> = api.doSign(HashMap())
