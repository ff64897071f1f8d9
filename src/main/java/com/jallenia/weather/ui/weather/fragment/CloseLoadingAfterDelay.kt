/*
 * Waits 500 ms, then closes the shared loading dialog; it must run inside a coroutine.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.util.LoadingUtils
import kotlinx.coroutines.delay

private suspend fun closeLoadingAfterDelay() {
    delay(500)
    LoadingUtils.closeDialog()
}
