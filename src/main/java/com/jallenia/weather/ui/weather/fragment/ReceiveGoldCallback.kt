/*
 * Adapts the fragment's showGetGoldDialog into a callback that takes ReceiveGoldData, as
 * GoldDoublePointAction uses after point doubling.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.ReceiveGoldData

internal class ReceiveGoldCallback(
    private val fragment: WhxHomeFragment,
) : (ReceiveGoldData) -> Unit {
    override fun invoke(it: ReceiveGoldData) {
        fragment.showGetGoldDialog(it)
    }
}
