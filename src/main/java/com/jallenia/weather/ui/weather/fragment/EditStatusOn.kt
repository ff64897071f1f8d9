/*
 * Enters city edit mode, the reverse of EditStatusOff: hides the edit control, shows the complete
 * control and sets the edit status to true.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility

/** 进入编辑模式 */
private class EditStatusOn(
    private val mustEditAny: View,
    private val mustCompleteAny: View?,
    private val fragment: HomeContainerFragment
) : () -> Unit {
    override fun invoke() {
        mustEditAny.setGone()
        // A null complete view is skipped, but the edit status still changes.
        mustCompleteAny?.setVisibility()
        fragment.mEditCityViewModel.setEditStatus(true)
    }

}
