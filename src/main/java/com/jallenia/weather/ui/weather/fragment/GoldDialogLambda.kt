/*
 * Forwards each ReceiveGoldData it receives straight to the fragment's showGetGoldDialog; it holds
 * no state of its own.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.ReceiveGoldData

import kotlin.jvm.internal.Lambda

internal class GoldDialogLambda(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(1), Function1<ReceiveGoldData, Unit> {
    override fun invoke(it: ReceiveGoldData) {
        fragment.showGetGoldDialog(it)
    }
}
