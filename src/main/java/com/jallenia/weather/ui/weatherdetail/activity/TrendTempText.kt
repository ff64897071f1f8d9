/*
 * Writes the temperature summary of TrendTempSpan as plain appends, using the same seven non-zero
 * patterns of dropTempDay, upTempDay and rainDay. Unlike the span form, the average-temperature
 * case ends with a degree-Celsius sign.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import unnamed.SpanScope
import unnamed.append

//40天趋势text
internal class TrendTempText(private val bean: FortyDayTrendBean):(SpanScope) -> Unit{

    override fun invoke(span: SpanScope): Unit = with(span) {
        when {
            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay != 0) ->{
                // Example: drop 3, up 2, rain 1 gives "3天降温/2天升温".
                append(text = "${bean.dropTempDay}")
                append(text = "天降温/")
                append(text = "${bean.upTempDay}")
                append(text = "天升温")
            }

            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay == 0) ->{
                // A zero rainDay with both temperature counts set keeps only the drop count; for
                // example, drop 2 and up 4 give "2天降温".
                append(text = "${bean.dropTempDay}")
                append(text = "天降温")
            }

            (bean.dropTempDay == 0 && bean.upTempDay == 0 && bean.rainDay != 0) ->{
                // Example: avgTemp 18 gives "平均温度18℃".
                append(text = "平均温度")
                append(text = "${bean.avgTemp}")
                append(text = "℃")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay != 0) ->{
                append(text = "${bean.upTempDay}")
                append(text = "天升温")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay != 0) ->{
                append(text = "${bean.dropTempDay}")
                append(text = "天降温")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay == 0) ->{
                append(text = "${bean.dropTempDay}")
                append(text = "天降温")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay == 0) ->{
                append(text = "${bean.upTempDay}")
                append(text = "天升温")
            }

            else -> {
                // All three counts zero fall through to here and append nothing visible.
                append(text = "")
            }
        }
    }
}
