/*
 * Sets absolute text size 14 via getSp for the rain-day count in RainTrendSpanBlock.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

internal object RainTrendSpan4 : Function1<SpanScope, Unit> {
    override fun invoke(span: SpanScope) {
        span.absoluteSize(14.getSp())
    }
}
