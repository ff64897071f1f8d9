/*
 * Sets absolute text size 14 via getSp for a count in TempTrendSpanBlock.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

internal object TempTrendSpan8 : Function1<SpanScope, Unit> {
    override fun invoke(span: SpanScope) {
        span.absoluteSize(14.getSp())
    }
}
