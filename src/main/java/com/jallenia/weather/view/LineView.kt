package com.jallenia.weather.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One day's segment of a temperature polyline in a horizontal day list: a point for the day at the
 * centre, and half-lines towards the midpoints with the previous and next days at the edges, so
 * the rows join into one line. Values are placed between [setMinValue] and [setMaxValue].
 */
class LineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val pointRadius = 3 * density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = LINE_COLOR
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = LINE_COLOR
        style = Paint.Style.FILL
    }

    private var drawLeftLine = false
    private var drawRightLine = false
    private var lastValue = 0
    private var nextValue = 0
    private var currentValue = 0
    private var maxValue = 1
    private var minValue = 0

    fun setDrawLeftLine(draw: Boolean) {
        drawLeftLine = draw
        invalidate()
    }

    fun setDrawRightLine(draw: Boolean) {
        drawRightLine = draw
        invalidate()
    }

    /** The previous day's value. */
    fun setlastValue(value: Int) {
        lastValue = value
        invalidate()
    }

    fun setNextValue(value: Int) {
        nextValue = value
        invalidate()
    }

    fun setCurrentValue(value: Int) {
        currentValue = value
        invalidate()
    }

    fun setMaxValue(value: Int) {
        maxValue = value
        invalidate()
    }

    fun setMinValue(value: Int) {
        minValue = value
        invalidate()
    }

    /** Y of a value: the max at the top, the min at the bottom, inside the padding and the point. */
    private fun yOf(value: Float): Float {
        val top = paddingTop + pointRadius
        val bottom = height - paddingBottom - pointRadius
        if (maxValue <= minValue) return (top + bottom) / 2
        val ratio = ((maxValue - value) / (maxValue - minValue)).coerceIn(0f, 1f)
        return top + ratio * (bottom - top)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = yOf(currentValue.toFloat())
        if (drawLeftLine) {
            canvas.drawLine(0f, yOf((lastValue + currentValue) / 2f), centerX, centerY, linePaint)
        }
        if (drawRightLine) {
            canvas.drawLine(centerX, centerY, width.toFloat(), yOf((currentValue + nextValue) / 2f), linePaint)
        }
        canvas.drawCircle(centerX, centerY, pointRadius, pointPaint)
    }

    private companion object {
        val LINE_COLOR = Color.parseColor("#4A90E2")
    }
}
