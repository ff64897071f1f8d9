/*
 * Sends a place to the address endpoint as a string map, with dataList and handleData from the
 * caller and handleType fixed at 1.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

private suspend fun addPlaceByNetRequest(dataList: String,
                                         handleData: String): BaseResponse<Any> = api.addAddressData(HashMap<String, String>().apply {
    put("dataList", dataList)
    put("handleType", "1")
    put("handleData", handleData)
}
)
