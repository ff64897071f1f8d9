/*
 * Builds the temperature part of a forty-day trend line from a FortyDayTrendBean, appending into
 * the given SpanScope. The text is chosen by which of the drop, rise and rain day counts are
 * nonzero. Each number is appended with its own styler object, and literal labels are added
 * through appendText.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import unnamed.SpanScope
import unnamed.appendSized
import unnamed.appendText

/**
 * 40天温度趋势文案：按降温/升温/降雨天数组合拼接。
 */
internal class TempTrendSpanBlock(private val trend: FortyDayTrendBean) : Function1<SpanScope, Unit> {
    override fun invoke(span: SpanScope) {
        when {
            // Both drop and rise days appear only when all three counts are nonzero. For example,
            // drop 4, up 6 and rain 2 give 4天降温/6天升温.
            trend.dropTempDay != 0 && trend.upTempDay != 0 && trend.rainDay != 0 -> {
                span.appendSized(trend.dropTempDay.toString(), TempTrendSpan1)
                span.appendText("天降温/")
                span.appendSized(trend.upTempDay.toString(), TempTrendSpan2)
                span.appendText("天升温")
            }
            // With zero rain days, a nonzero rise count is left out here and only the drop days
            // appear.
            trend.dropTempDay != 0 && trend.upTempDay != 0 && trend.rainDay == 0 ->{
                span.appendSized(trend.dropTempDay.toString(), TempTrendSpan3)
                span.appendText("天降温")
            }
            // With no temperature change but some rain, the text falls back to the average
            // temperature. All counts zero reaches the else, which appends an empty string.
            trend.dropTempDay == 0 && trend.upTempDay == 0 && trend.rainDay != 0 ->{
                span.appendText("平均温度")
                span.appendSized(trend.avgTemp.toString(), TempTrendSpan4)
            }
            trend.dropTempDay == 0 && trend.upTempDay != 0 && trend.rainDay != 0 ->{
                span.appendSized(trend.upTempDay.toString(), TempTrendSpan5)
                span.appendText("天升温")
            }
            trend.dropTempDay != 0 && trend.upTempDay == 0 && trend.rainDay != 0 ->{
                span.appendSized(trend.dropTempDay.toString(), TempTrendSpan6)
                span.appendText("天降温")
            }
            trend.dropTempDay != 0 && trend.upTempDay == 0 && trend.rainDay == 0 ->{
                span.appendSized(trend.dropTempDay.toString(), TempTrendSpan7)
                span.appendText("天降温")
            }
            trend.dropTempDay == 0 && trend.upTempDay != 0 && trend.rainDay == 0 ->{
                span.appendSized(trend.upTempDay.toString(), TempTrendSpan8)
                span.appendText("天升温")
            }
            else -> span.appendText("")
        }
    }
}
