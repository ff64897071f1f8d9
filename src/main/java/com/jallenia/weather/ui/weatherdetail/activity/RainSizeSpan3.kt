package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.extension.getSp
import unnamed.SpanScope

//40天趋势RainSizeSpan3
internal val RainSizeSpan3: SpanScope.() -> Unit = { setTextSize(getSp(24)) }
