/*
 * Builds the temperature part of the forty-day trend summary into a span scope, picking one of
 * seven cases by which of dropTempDay, upTempDay and rainDay are non-zero. Numbers go through
 * appendStyled with LargeTextSpan1 to 8, and labels are plain appends. rainDay only steers the
 * choice and is never printed here.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import unnamed.SpanScope
import unnamed.append
import unnamed.appendStyled

internal class TrendTempSpan(private val bean: FortyDayTrendBean):(SpanScope) -> Unit{

    override fun invoke(span: SpanScope): Unit = with(span) {
        when {
            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay != 0) ->{
                // Example: drop 3, up 2, rain 5 gives "3天降温/2天升温", with each number styled.
                appendStyled(text = "${bean.dropTempDay}", style = LargeTextSpan1)
                append(text = "天降温/")
                appendStyled(text = "${bean.upTempDay}", style = LargeTextSpan2)
                append(text = "天升温")
            }

            (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay == 0) ->{
                // With rainDay zero, only the drop count is shown even though upTempDay is also
                // non-zero.
                appendStyled(text = "${bean.dropTempDay}", style = LargeTextSpan3)
                append(text = "天降温")
            }

            (bean.dropTempDay == 0 && bean.upTempDay == 0 && bean.rainDay != 0) ->{
                // When neither temperature count is set, avgTemp follows its label, with no unit
                // appended here.
                append(text = "平均温度")
                appendStyled(text = "${bean.avgTemp}", style = LargeTextSpan4)
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay != 0) ->{
                appendStyled(text = "${bean.upTempDay}", style = LargeTextSpan5)
                append(text = "天升温")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay != 0) ->{
                appendStyled(text = "${bean.dropTempDay}", style = LargeTextSpan6)
                append(text = "天降温")
            }

            (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay == 0) ->{
                appendStyled(text = "${bean.dropTempDay}", style = LargeTextSpan7)
                append(text = "天降温")
            }

            (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay == 0) ->{
                appendStyled(text = "${bean.upTempDay}", style = LargeTextSpan8)
                append(text = "天升温")
            }

            else -> {
                // Reached only when all three counts are zero.
                append(text = "")
            }
        }
    }
}
