/*
 * Reward callback that ignores its ReceiveGoldData, for callers needing no success handling.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData

internal object EmptyReceiveGoldCallback : (ReceiveGoldData) -> Unit {
    override fun invoke(p1: ReceiveGoldData) {
        // no-op callback
    }
}
