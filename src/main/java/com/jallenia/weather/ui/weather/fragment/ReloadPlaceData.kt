/*
 * Invoking this reloads place data on the given home container fragment.
 */
package com.jallenia.weather.ui.weather.fragment

internal class ReloadPlaceData(
    private val fragment: HomeContainerFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.loadPlaceData()
    }
}
