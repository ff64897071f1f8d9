/*
 * Passes every ReceiveGoldData it gets to the fragment's showGetGoldDialog, with the same body as
 * ScrollGoldLambda1.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.ReceiveGoldData

import kotlin.jvm.internal.Lambda

private class ScrollGoldLambda2(
    private val fragment: NewWeatherFragment
) : Lambda<Unit>(1), Function1<ReceiveGoldData, Unit>  {
    override fun invoke(it: ReceiveGoldData) {
        fragment.showGetGoldDialog(it)
    }
}
