package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.MetricAffectingSpan
import android.view.View

/**
 * Span text DSL. A SpanScope is the text being built (it is a Spanned, so it can go straight to
 * TextView.text) and, inside a style block, the style of one appended piece: colour, click, size
 * in px, leading margin and typeface.
 */
class SpanScope private constructor(private val content: SpannableStringBuilder) : Spanned by content {

    constructor() : this(SpannableStringBuilder())

    private var colorValue: Int? = null
    private var sizePx: Int? = null
    private var marginPx: Int? = null
    private var typefaceValue: Typeface? = null
    private var clickAction: (() -> Unit)? = null

    var color: Int
        get() = colorValue ?: 0
        set(value) {
            colorValue = value
        }

    var textColor: Int
        get() = color
        set(value) {
            color = value
        }

    var onClick: (() -> Unit)?
        get() = clickAction
        set(value) {
            clickAction = value
        }

    fun color(color: Int) {
        colorValue = color
    }

    fun textColor(color: Int) = color(color)

    fun foregroundColor(color: Int) = color(color)

    fun onClick(action: () -> Unit) {
        clickAction = action
    }

    fun textSize(px: Int) {
        sizePx = px
    }

    fun setTextSize(px: Int) = textSize(px)

    fun absoluteSize(px: Int) = textSize(px)

    fun setFontSize(px: Int) = textSize(px)

    fun setMargin(px: Int) {
        marginPx = px
    }

    fun setTypeface(typeface: Typeface) {
        typefaceValue = typeface
    }

    /** An immutable copy of the text built so far. */
    fun build(): CharSequence = SpannedString(content)

    fun create(): CharSequence = build()

    override fun toString(): String = content.toString()

    /** Appends [piece]; a [style] block is run on a fresh scope and its style covers the piece. */
    internal fun appendPiece(piece: CharSequence, style: ((SpanScope) -> Unit)?) {
        val start = content.length
        content.append(piece)
        if (style != null) {
            SpanScope().also(style).applyStyle(content, start, content.length)
        }
    }

    private fun applyStyle(target: SpannableStringBuilder, start: Int, end: Int) {
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        marginPx?.let { target.setSpan(LeadingMarginSpan.Standard(it), start, end, flags) }
        colorValue?.let { target.setSpan(ForegroundColorSpan(it), start, end, flags) }
        sizePx?.let { target.setSpan(AbsoluteSizeSpan(it), start, end, flags) }
        typefaceValue?.let { target.setSpan(TypefaceStyleSpan(it), start, end, flags) }
        clickAction?.let { target.setSpan(ActionClickSpan(it), start, end, flags) }
    }

    /** Typeface for a range; android.text.style.TypefaceSpan(Typeface) needs API 28. */
    private class TypefaceStyleSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }

    /** Runs the action on tap; keeps the piece's own colour and draws no underline. */
    private class ActionClickSpan(private val action: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }

        override fun updateDrawState(paint: TextPaint) {
            paint.isUnderlineText = false
        }
    }
}

typealias SpanStyle = SpanScope

typealias SpanBuilder = SpanScope

/** Builds span text: `span { append("a"); span("b") { color(c) } }`. */
fun span(block: SpanScope.() -> Unit): SpanScope = SpanScope().apply(block)

fun buildSpanned(block: SpanScope.() -> Unit): SpanScope = span(block)

fun SpanScope.span(text: CharSequence, style: SpanScope.() -> Unit) = appendPiece(text, style)

fun SpanScope.text(text: CharSequence, style: (SpanScope.() -> Unit)? = null) = appendPiece(text, style)

fun SpanScope.append(text: CharSequence) = appendPiece(text, null)

fun SpanScope.appendText(text: CharSequence) = appendPiece(text, null)

fun SpanScope.appendPlain(text: CharSequence) = appendPiece(text, null)

fun SpanScope.appendStyled(text: CharSequence, style: SpanScope.() -> Unit) = appendPiece(text, style)

fun SpanScope.appendClickable(text: CharSequence, style: SpanScope.() -> Unit) = appendPiece(text, style)

fun SpanScope.appendSized(text: CharSequence, style: SpanScope.() -> Unit) = appendPiece(text, style)
