/*
 * Wraps text in a SpannableStringBuilder and applies each given span object across its whole
 * length with flag 33, Android's SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either end is
 * not covered. With no tags, the text comes back unstyled.
 */
package com.jallenia.weather.extension;

import android.text.SpannableStringBuilder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtKt {
    @NotNull
    public static final CharSequence makeSpan(@NotNull CharSequence content, @NotNull Object... tags) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(tags, "tags");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        for (Object span : tags) {
            spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), 33);
        }
        return spannableStringBuilder;
    }
}
