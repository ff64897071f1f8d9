/*
 * Builds the rain part of a forty-day trend line from a FortyDayTrendBean, appending into the
 * given SpanScope. Every case with nonzero rain days appends that count, styled by one of
 * RainTrendSpan1 to RainTrendSpan4, followed by 天有雨. Cases with zero rain days but some
 * temperature change append 无雨雪天气.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import unnamed.SpanScope
import unnamed.appendSized
import unnamed.appendText

/**
 * 40天降雨趋势文案：按降温/升温/降雨天数组合拼接。
 */
internal class RainTrendSpanBlock(private val trend: FortyDayTrendBean) : Function1<SpanScope, Unit> {
    override fun invoke(span: SpanScope) {
        when {
            // The seven branches cover every zero/nonzero mix of the three counts except all zero,
            // which reaches the else. Negative counts are treated as nonzero. For example, drop 3,
            // up 2 and rain 5 give 5天有雨.
            trend.dropTempDay != 0 && trend.upTempDay != 0 && trend.rainDay != 0 -> {
                span.appendSized(trend.rainDay.toString(), RainTrendSpan1)
                span.appendText("天有雨")
            }
            trend.dropTempDay != 0 && trend.upTempDay != 0 && trend.rainDay == 0 ->{
                span.appendText("无雨雪天气")
            }
            trend.dropTempDay == 0 && trend.upTempDay == 0 && trend.rainDay != 0 ->{
                span.appendSized(trend.rainDay.toString(), RainTrendSpan2)
                span.appendText("天有雨")
            }
            trend.dropTempDay == 0 && trend.upTempDay != 0 && trend.rainDay != 0 ->{
                span.appendSized(trend.rainDay.toString(), RainTrendSpan3)
                span.appendText("天有雨")
            }
            trend.dropTempDay != 0 && trend.upTempDay == 0 && trend.rainDay != 0 ->{
                span.appendSized(trend.rainDay.toString(), RainTrendSpan4)
                span.appendText("天有雨")
            }
            trend.dropTempDay != 0 && trend.upTempDay == 0 && trend.rainDay == 0 ->{
                span.appendText("无雨雪天气")
            }
            trend.dropTempDay == 0 && trend.upTempDay != 0 && trend.rainDay == 0 ->{
                span.appendText("无雨雪天气")
            }
            else -> span.appendText("")
        }
    }
}
