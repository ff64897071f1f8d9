/*
 * Passes the data of a successful double-point Result to the callback; any other result is
 * dropped.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result

private fun doublePointResult(result: Result<ReceiveGoldData>, onSuccess: (data: ReceiveGoldData) -> Unit){
    when(result){
        is Result.Success -> {
            onSuccess.invoke(result.data)
        }
    }
}
