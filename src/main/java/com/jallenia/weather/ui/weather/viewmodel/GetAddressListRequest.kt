/*
 * Fetches the address list from the server with an empty parameter map.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

suspend fun getAddressListRequest(): BaseResponse<MyAddressBean> = api.getMyAddressList(HashMap())
