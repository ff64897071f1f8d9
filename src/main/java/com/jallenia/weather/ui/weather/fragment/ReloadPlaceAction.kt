/*
 * Action that asks the fragment to load its place data again.
 */
package com.jallenia.weather.ui.weather.fragment

/** 重新加载地点数据 */
private class ReloadPlaceAction(private val fragment: HomeContainerFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadPlaceData()
    }
}
