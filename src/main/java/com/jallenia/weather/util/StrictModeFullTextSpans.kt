/*
 * Builds the consent line of the strict-mode dialog from four strings supplied by the caller: the
 * agree text toggles the check box, the service and policy texts are colored and open their pages,
 * and the connector is plain text.
 */
package com.jallenia.weather.util

import androidx.fragment.app.FragmentActivity
import com.jallenia.weather.databinding.DialogAgreementStrictModeBinding
import unnamed.SpanStyle
import unnamed.appendClickable
import unnamed.appendText

internal class StrictModeFullTextSpans(
    private val agree: String,
    private val service: String,
    private val and: String,
    private val policy: String,
    private val binding: DialogAgreementStrictModeBinding,
    private val agreeColor: Int,
    private val activity: FragmentActivity
) : Function1<SpanStyle, Unit> {
    override fun invoke(fullSpan: SpanStyle) {
        // The pieces are appended in this order, so the line reads agree, service, connector,
        // policy, and only the connector cannot be tapped.
        fullSpan.appendClickable(agree, AgreeCheckBoxSpan(binding))
        fullSpan.appendClickable(service, ColoredServiceSpan(agreeColor, activity))
        fullSpan.appendText(and)
        fullSpan.appendClickable(policy, ColoredPolicySpan(agreeColor, activity))
    }
}
