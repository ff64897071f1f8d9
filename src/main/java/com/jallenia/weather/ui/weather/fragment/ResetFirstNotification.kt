/*
 * Invoking it sets the fragment's isFirstNotification flag to false, every time it is called.
 */
package com.jallenia.weather.ui.weather.fragment

/** 重置首次提醒状态 */
private class ResetFirstNotification(
    private val fragment: HomeContainerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.isFirstNotification = false
    }
}
