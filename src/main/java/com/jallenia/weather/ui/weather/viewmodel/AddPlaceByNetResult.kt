/*
 * On a successful result, marks the address's areaId as the selected place and then adds it to the
 * local place store; other results change nothing.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.weather.manager.LocalPlaceManager

private fun addPlaceByNetResult(result: Result<Any>, obj: MyAddressBean.RequestAddressBean) {
    when (result) {
        is Result.Success -> {
            LocalPlaceManager.setSelectPlace(
                obj.areaId//动态添加之后，默认选择动态添加的那条
            )
            LocalPlaceManager.addAddress(obj)
        }
    }
}
