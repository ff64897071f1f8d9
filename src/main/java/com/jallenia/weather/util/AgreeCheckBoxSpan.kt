/*
 * Sets a span's click action so that tapping the span toggles the check box in the strict-mode
 * agreement dialog.
 */
package com.jallenia.weather.util

import com.jallenia.weather.databinding.DialogAgreementStrictModeBinding
import unnamed.SpanStyle

internal class AgreeCheckBoxSpan(private val binding: DialogAgreementStrictModeBinding) :
    Function1<SpanStyle, Unit> {
    override fun invoke(agreeSpan: SpanStyle) {
        agreeSpan.onClick = ToggleCheckBoxAction(binding)
    }
}
