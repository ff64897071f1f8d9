package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

/**
 * Sizes the trend's day count at absolute size 14.getSp(), as TempTrendSpan4…8 do.
 */
internal object TempTrendSpan2 : Function1<SpanScope, Unit> {
    override fun invoke(span: SpanScope) {
        span.absoluteSize(14.getSp())
    }
}
