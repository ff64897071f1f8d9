package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

/**
 * Passes param straight to receiveDoublePoint; doublePointExecute fills in doublePointSecret.
 */
suspend fun doublePointRequest(param: HashMap<String, String>): BaseResponse<ReceiveGoldData> = api.receiveDoublePoint(param)
