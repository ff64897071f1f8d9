/*
 * On success, hands the sign data to the callback and then stores its double-point secret and the
 * current time in milliseconds through MMKVUtil; other results are ignored.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.util.MMKVUtil

private fun doSignResult(result: Result<ReceiveGoldData

>, onSuccess: (data: ReceiveGoldData) -> Unit) {
    when (result) {
        is Result.Success -> {
            onSuccess.invoke(result.data)
            MMKVUtil.save("double_point_secret", result.data.doublePointSecret)
            MMKVUtil.save("ordinary_sign_in_time", System.currentTimeMillis())
        }
    }
}
