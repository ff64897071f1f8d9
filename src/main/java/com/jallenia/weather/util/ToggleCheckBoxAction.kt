/*
 * Inverts the dialog's check box on each call and passes true as the second argument of
 * setChecked.
 */
package com.jallenia.weather.util

import com.jallenia.weather.databinding.DialogAgreementStrictModeBinding

internal class ToggleCheckBoxAction(private val binding: DialogAgreementStrictModeBinding) :
    Function0<Unit> {
    override fun invoke() {
        binding.checkBox.setChecked(!binding.checkBox.isChecked, true)
    }
}
