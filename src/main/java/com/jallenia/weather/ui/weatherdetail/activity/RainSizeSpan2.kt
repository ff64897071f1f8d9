package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

//40天趋势RainSizeSpan2
internal val RainSizeSpan2: SpanScope.() -> Unit = { setTextSize(getSp(24)) }
