/*
 * Checks that makeSpan returns Spanned text equal to its input, with every span passed in covering
 * all of it. For this four-character text, each span should run from 0 to 4 with
 * SPAN_EXCLUSIVE_EXCLUSIVE flags.
 */
package com.jallenia.weather.extension

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtTest {
    @Test
    fun makeSpanCoversTheWholeTextWithEachSpan() {
        val color = ForegroundColorSpan(0xFF0000)
        val bold = StyleSpan(1)
        val text = StringExtKt.makeSpan("用户协议", color, bold) as Spanned

        assertEquals("用户协议", text.toString())
        for (span in listOf(color, bold)) {
            assertEquals(0, text.getSpanStart(span))
            assertEquals(4, text.getSpanEnd(span))
            assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(span))
        }
    }
}
