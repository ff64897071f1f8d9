/*
 * Builds the rain part of the forty-day trend summary into a span scope, picking one of seven
 * cases by which of dropTempDay, upTempDay and rainDay are non-zero, negatives included. A
 * non-zero rainDay gives the count in a RainSizeSpan style followed by the rain label; a zero
 * rainDay with any temperature change gives the no-rain-or-snow message.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import unnamed.SpanScope
import unnamed.append
import unnamed.appendStyled

internal class RainDaySpan(private val bean: FortyDayTrendBean) : (SpanScope) -> Unit {
    override fun invoke(span: SpanScope): Unit = with(span) {
        when {
            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay != 0) -> {
                // Example: drop 3, up 2, rain 5 gives a styled "5" then "天有雨". RainSizeSpan1 to 4
                // all set 24 sp, so the four rain branches look the same.
                appendStyled(text = "${bean.rainDay}", style =  RainSizeSpan1)
                append(text = "天有雨")
            }

            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay == 0) -> {
                append(text = "无雨雪天气")
            }

            (bean.dropTempDay == 0 && bean.upTempDay == 0 && bean.rainDay != 0) -> {
                appendStyled(text = "${bean.rainDay}", style = RainSizeSpan2)
                append(text = "天有雨")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay != 0) -> {
                appendStyled(text = "${bean.rainDay}", style =  RainSizeSpan3)
                append(text = "天有雨")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay != 0) -> {
                appendStyled(text = "${bean.rainDay}", style =  RainSizeSpan4)
                append(text = "天有雨")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay == 0) -> {
                append(text = "无雨雪天气")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay == 0) -> {
                append(text = "无雨雪天气")
            }

            else -> {
                // Reached only when all three counts are zero, so nothing visible is added.
                append(text = "")
            }
        }
    }
}
