/*
 * Behaves like ResetFirstNotification: invoking it sets the fragment's isFirstNotification to
 * false.
 */
package com.jallenia.weather.ui.weather.fragment

private class ResetFirstNotification2(
    private val fragment: HomeContainerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.isFirstNotification = false
    }
}
