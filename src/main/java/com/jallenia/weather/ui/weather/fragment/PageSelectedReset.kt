/*
 * Action that clears the fragment's isFirstNotification flag each time it is invoked.
 */
package com.jallenia.weather.ui.weather.fragment

/** 重置首次提醒状态 */
internal class PageSelectedReset(private val fragment: HomeContainerFragment) : () -> Unit {
    override fun invoke() {
        fragment.isFirstNotification = false
    }
}
