/*
 * Picks one of eight layouts by which of the falling, rising and rainy day counts are zero,
 * appending each nonzero count as an enlarged number followed by its label. Only the case with no
 * temperature change but rain shows the average temperature instead.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.weather.extension.getSp
import unnamed.SpanScope
import unnamed.SpanTextBuilder

// Builds the forty-day trend summary; the day counts are shown in larger text.
internal class FortyDayTrendSpan(private val bean: FortyDayTrendBean) :
    (SpanScope) -> Unit {
    override fun invoke(span: SpanScope) {
        // All three counts are nonzero: for example 4, 2, 6 gives "4天降温/2天升温6天有雨" with the digits
        // at getSp(26).
        if (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay != 0) {
            // Each appendStyled call sizes just its own number; the labels keep the span's default
            // size.
            SpanTextBuilder.appendStyled(
                span,
                bean.dropTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天降温/")
            SpanTextBuilder.appendStyled(
                span,
                bean.upTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天升温")
            SpanTextBuilder.appendStyled(
                span,
                bean.rainDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天有雨")
        } else if (bean.dropTempDay != 0 && bean.upTempDay != 0 && bean.rainDay == 0) {
            SpanTextBuilder.appendStyled(
                span,
                bean.dropTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天降温/")
            SpanTextBuilder.appendStyled(
                span,
                bean.upTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天升温,无雨雪天气")
        } else if (bean.dropTempDay == 0 && bean.upTempDay == 0 && bean.rainDay != 0) {
            SpanTextBuilder.appendText(span, "平均温度")
            SpanTextBuilder.appendStyled(
                span,
                bean.avgTemp.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "°,")
            SpanTextBuilder.appendStyled(
                span,
                bean.rainDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天有雨")
        } else if (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay != 0) {
            SpanTextBuilder.appendStyled(
                span,
                bean.upTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天升温")
            SpanTextBuilder.appendStyled(
                span,
                bean.rainDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天有雨")
        } else if (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay != 0) {
            SpanTextBuilder.appendStyled(
                span,
                bean.dropTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天降温/")
            SpanTextBuilder.appendStyled(
                span,
                bean.rainDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天有雨")
        } else if (bean.dropTempDay != 0 && bean.upTempDay == 0 && bean.rainDay == 0) {
            SpanTextBuilder.appendStyled(
                span,
                bean.dropTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天降温,无雨雪天气")
        } else if (bean.dropTempDay == 0 && bean.upTempDay != 0 && bean.rainDay == 0) {
            SpanTextBuilder.appendStyled(
                span,
                bean.upTempDay.toString()
            ) { it.textSize(getSp(26)) }
            SpanTextBuilder.appendText(span, "天升温,无雨雪天气")
        } else {
            SpanTextBuilder.appendText(span, "")
        }
    }
}
