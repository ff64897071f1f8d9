/*
 * Opens DialogHelper's support dialog on the fragment's activity; requireActivity throws if the
 * fragment is detached.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.util.DialogHelper

internal class SupportDialogAction(private val fragment: TaskCenterFragment) : () -> Unit {
    override fun invoke() {
        DialogHelper.showSupportDialog(fragment.requireActivity())
    }

}
