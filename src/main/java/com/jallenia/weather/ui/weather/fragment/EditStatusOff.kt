/*
 * Leaves city edit mode: shows the edit control, hides the complete control, and sets the edit
 * status to false in the fragment's edit-city view model.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility

/** 退出编辑模式 */
private class EditStatusOff(
    private val mustEditAny: View,
    private val mustCompleteAny: View,
    private val fragment: HomeContainerFragment
) : () -> Unit {
    override fun invoke() {
        mustEditAny.setVisibility()
        mustCompleteAny.setGone()
        fragment.mEditCityViewModel.setEditStatus(false)
    }

}
