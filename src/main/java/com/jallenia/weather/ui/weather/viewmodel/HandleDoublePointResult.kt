/*
 * Both variants pass a successful double-reward result's data to onSuccess and silently drop
 * errors; one is top-level and the other extends WeatherViewModel.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result

internal suspend fun handleDoublePointResult(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit
) {
    if (result is Result.Success) {
        onSuccess(result.data)
    }
}

//翻倍领取金币回调方法
fun WeatherViewModel.handleDoublePointResult(
    result: Result<ReceiveGoldData>,
    onSuccess: (ReceiveGoldData) -> Unit,
) {
    when (result) {
        is Result.Success -> {
            onSuccess(result.data)
        }

        is Result.Error -> {}
    }
}
