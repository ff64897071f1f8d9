/*
 * Styler that sets absolute text size to 24 converted through getSp.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

internal object LargeTextSpan2 : Function1<SpanScope, Unit> {
    override fun invoke(span: SpanScope) {
        span.absoluteSize(24.getSp())
    }
}
