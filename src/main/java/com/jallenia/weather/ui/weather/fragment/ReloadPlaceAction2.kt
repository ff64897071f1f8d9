/*
 * Works like ReloadPlaceAction: invoking it calls the fragment's loadPlaceData.
 */
package com.jallenia.weather.ui.weather.fragment

private class ReloadPlaceAction2(private val fragment: HomeContainerFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadPlaceData()
    }
}
