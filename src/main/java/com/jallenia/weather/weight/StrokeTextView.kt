package com.jallenia.weather.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose text has an outline: the text is first drawn as a stroke around the glyphs, then
 * filled in its own colour on top.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val strokeWidth = 2 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (textLayout != null) {
            val paint = paint
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.strokeJoin = Paint.Join.ROUND
            paint.color = STROKE_COLOR
            canvas.save()
            canvas.translate(
                compoundPaddingLeft.toFloat(),
                (extendedPaddingTop + verticalOffset(textLayout.height)).toFloat()
            )
            textLayout.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
        }
        // TextView sets the paint back to the text colour and draws the fill.
        super.onDraw(canvas)
    }

    /** Where TextView puts the text inside its box for the vertical gravity. */
    private fun verticalOffset(textHeight: Int): Int {
        val box = height - extendedPaddingTop - extendedPaddingBottom
        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.BOTTOM -> box - textHeight
            Gravity.CENTER_VERTICAL -> (box - textHeight) / 2
            else -> 0
        }.coerceAtLeast(0)
    }

    private companion object {
        val STROKE_COLOR = Color.WHITE
    }
}
