/*
 * Loads the address list through execute and returns its items on success, or a new empty list for
 * any other result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

suspend fun remoteAddressList(): ArrayList<MyAddressBean.ItemAddressBean> {

    when (val result = execute {
        getAddressListRequest()
    }) {
        is Result.Success -> return result.data.list
        else -> return arrayListOf()
    }
}
