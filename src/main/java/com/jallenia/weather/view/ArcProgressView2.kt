/*
 * Draws a round gauge in a square centred in the padded area: a grey track first, then a green arc
 * over it from the same start. setAngle stores the sweep and invalidates, so the next onDraw uses
 * it.
 */
package com.jallenia.weather.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * AQI gauge: a 270° track open at the bottom and, over it, an arc of [setAngle] degrees from its
 * start (AQI 500 fills the whole track).
 */
class ArcProgressView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = 8 * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E6E6E6")
        style = Paint.Style.STROKE
        strokeWidth = this@ArcProgressView2.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4CC65B")
        style = Paint.Style.STROKE
        strokeWidth = this@ArcProgressView2.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    private var angle = 0f

    fun setAngle(angle: Float) {
        this.angle = angle
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the oval's edge, so the oval shrinks by one stroke width to
        // keep it inside. With 100 px free and density 2, the stroke is 16 px and size is 84.
        val size = minOf(
            width - paddingLeft - paddingRight,
            height - paddingTop - paddingBottom
        ) - strokeWidth
        if (size <= 0) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        oval.set(left, top, left + size, top + size)
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        // A negative angle draws no arc; 300 stops at 270, the track's end.
        val sweep = angle.coerceIn(0f, SWEEP_ANGLE)
        if (sweep > 0f) {
            canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint)
        }
    }

    private companion object {
        /**
         * Angles run clockwise from three o'clock, so 135° is lower left and 135 + 270 ends at
         * lower right, leaving the bottom open.
         */
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
    }
}
