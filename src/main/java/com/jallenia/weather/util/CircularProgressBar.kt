/*
 * Draws a grey anti-aliased ring and, over it, a green round-capped arc that starts at the top and
 * sweeps progress/500 of a full turn. setProgress clamps the value and invalidates the view.
 * onDraw then fits a centred square inside the padding on every pass, so size and padding changes
 * need no extra handling.
 */
package com.jallenia.weather.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring progress for the AQI: a full track and an arc clockwise from the top for the share of
 * [MAX_PROGRESS] (500, the top of the AQI scale) that [setProgress] gives.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke of 6 dp in pixels (18 px at density 3). Both paints use it, and onDraw subtracts it
     * from the ring size so the stroke stays inside the view.
     */
    private val strokeWidth = 6 * resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E6E6E6")
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4CC65B")
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    private var progress = 0

    fun setProgress(progress: Int) {
        // Out-of-range values are pinned, so -5 draws nothing and 600 draws a full circle.
        this.progress = progress.coerceIn(0, MAX_PROGRESS)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring's diameter is the smaller content side minus one stroke width, since half the
        // stroke lies outside the oval on each side. For example, 200×160 content with an 18 px
        // stroke gives 142.
        val size = minOf(
            width - paddingLeft - paddingRight,
            height - paddingTop - paddingBottom
        ) - strokeWidth
        // No room for a ring, so nothing is drawn.
        if (size <= 0) return
        // Centres the square in the content area; with the numbers above, left is paddingLeft +
        // (200 − 142) / 2 = paddingLeft + 29.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        oval.set(left, top, left + size, top + size)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        if (progress > 0) {
            // −90° is twelve o'clock; progress 125 sweeps 360 × 125 / 500 = 90°.
            canvas.drawArc(oval, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint)
        }
    }

    private companion object {
        const val MAX_PROGRESS = 500
    }
}
