/*
 * Fills a SpanBuilder with the watch-video reward explanation, followed by a blue "valid today"
 * note.
 */
package com.jallenia.weather.util

import kotlin.jvm.internal.Lambda

import unnamed.SpanBuilder
import unnamed.SpanTextBuilder

/**
 * 使用SpanBuilder设置文本
 */
internal object CommonDialogSpan : Lambda<Unit>(1), Function1<SpanBuilder, Unit> {
    override fun invoke(builder: SpanBuilder) {
        SpanTextBuilder.appendText(
            builder,
            "观看完整视频，播放完成，就可以免费查看40日天气预报"
        )
        // The note is appended as a link only so that it picks up CommonDialogBlueColor. That
        // style sets a color and no click.
        SpanTextBuilder.appendLink(
            builder,
            "（当日有效）",
            CommonDialogBlueColor
        )
    }
}
