/*
 * Writes the same rain summary as RainDaySpan, but as plain appends with no styling. The case is
 * chosen by which of dropTempDay, upTempDay and rainDay are non-zero: a non-zero rainDay gives the
 * count then the rain label, and a zero rainDay with any temperature change gives the
 * no-rain-or-snow message.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import unnamed.SpanScope
import unnamed.append

internal class RainDayText(private val bean: FortyDayTrendBean):(SpanScope) -> Unit{
    override fun invoke(span: SpanScope): Unit = with(span) {
        when {
            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay != 0) ->{
                // Example: rainDay 4 with both temperature counts set gives "4天有雨".
                append(text = "${bean.rainDay}")
                append(text = "天有雨")
            }

            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay == 0) ->{
                append(text = "无雨雪天气")
            }

            (bean.dropTempDay == 0 && bean.upTempDay == 0 && bean.rainDay != 0) ->{
                append(text = "${bean.rainDay}")
                append(text = "天有雨")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay != 0) ->{
                append(text = "${bean.rainDay}")
                append(text = "天有雨")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay != 0) ->{
                append(text = "${bean.rainDay}")
                append(text = "天有雨")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay == 0) ->{
                append(text = "无雨雪天气")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay == 0) ->{
                append(text = "无雨雪天气")
            }

            else -> {
                // Only the case where all three counts are zero lands here, giving empty text.
                append(text = "")
            }
        }
    }
}
