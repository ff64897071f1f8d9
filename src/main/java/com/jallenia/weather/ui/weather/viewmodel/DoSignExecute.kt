/*
 * Runs the sign request inside execute, which turns its raw response into a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

suspend fun doSignExecute(): Result<ReceiveGoldData> = execute {
    doSignRequest()
}
