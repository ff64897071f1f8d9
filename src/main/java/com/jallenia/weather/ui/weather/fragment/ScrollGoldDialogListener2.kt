/*
 * Forwards received ReceiveGoldData to showGetGoldDialog, so the fragment alone decides how the
 * gold dialog is shown.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.ReceiveGoldData

/** 同 [ScrollGoldDialogListener1.invoke] */
private class ScrollGoldDialogListener2(
    private val fragment: WhxHomeFragment,
) : (ReceiveGoldData) -> Unit {
    override fun invoke(it: ReceiveGoldData) {
        fragment.showGetGoldDialog(it)
    }
}
