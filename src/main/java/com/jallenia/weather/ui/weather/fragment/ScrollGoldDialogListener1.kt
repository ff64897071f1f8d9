/*
 * Callback that passes received ReceiveGoldData to the fragment's showGetGoldDialog; its body is
 * the same as ReceiveGoldCallback.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.ReceiveGoldData

private class ScrollGoldDialogListener1(
    private val fragment: WhxHomeFragment,
) : (ReceiveGoldData) -> Unit {
    override fun invoke(it: ReceiveGoldData) {
        fragment.showGetGoldDialog(it)
    }
}
