package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

/**
 * Sets the text size of whatever span it is applied to to getSp(14).
 */
internal object Sp14Span3 : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        span.textSize(getSp(14))
    }
}
