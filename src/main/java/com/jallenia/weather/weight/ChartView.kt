package com.jallenia.weather.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Temperature trend of the 40-day forecast.
 *
 * [setValue] takes one temperature per day, one weather description per day (a day whose
 * description has "雨" is marked in the rain row), the y-axis labels (the rain row's label, then
 * the low, middle and high temperatures, bottom to top) and one tooltip text per day. It draws the
 * labels on the left, a grid line at each temperature label, the days' temperatures as a line
 * between the low and the high, and the rain row under it. Touching the chart picks the nearest
 * day, shown with a marker line and its tooltip; the first day is picked until then.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val values = mutableListOf<Int>()
    private val weathers = mutableListOf<String>()
    private val yLabels = mutableListOf<String>()
    private val boxTexts = mutableListOf<String>()
    private var selected = 0

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EEEEEE")
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF9A3D")
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val rainPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4A90E2")
        style = Paint.Style.FILL
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF9A3D")
        style = Paint.Style.STROKE
        strokeWidth = density
        pathEffect = DashPathEffect(floatArrayOf(4 * density, 4 * density), 0f)
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF9A3D")
        style = Paint.Style.FILL
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#CC333333")
        style = Paint.Style.FILL
    }
    private val boxTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }
    private val path = Path()
    private val rect = RectF()

    fun setValue(
        value: MutableList<Int>,
        xValue: MutableList<String>,
        yValue: MutableList<String>,
        boxValue: MutableList<String>
    ) {
        values.clear()
        values.addAll(value)
        weathers.clear()
        weathers.addAll(xValue)
        yLabels.clear()
        yLabels.addAll(yValue)
        boxTexts.clear()
        boxTexts.addAll(boxValue)
        selected = 0
        invalidate()
    }

    // Chart areas, in px from the view's top-left corner.
    private val boxHeight get() = boxTextPaint.textSize + 12 * density
    private val chartLeft get() = paddingLeft + (yLabels.maxOfOrNull { labelPaint.measureText(it) } ?: 0f) + 8 * density
    private val chartRight get() = width - paddingRight - 8 * density
    private val highY get() = paddingTop + boxHeight + 8 * density
    private val rainRowHeight get() = labelPaint.textSize + 8 * density
    private val rainRowBottom get() = height - paddingBottom.toFloat()
    private val lowY get() = rainRowBottom - rainRowHeight - 8 * density

    private fun xOf(index: Int): Float {
        if (values.size <= 1) return (chartLeft + chartRight) / 2
        return chartLeft + index * (chartRight - chartLeft) / (values.size - 1)
    }

    /** Temperature range of the axis: that of the temperature labels, or else of the values. */
    private fun range(): Pair<Float, Float> {
        val labels = yLabels.drop(1).mapNotNull { it.toFloatOrNull() }
        val low = labels.minOrNull() ?: values.minOrNull()?.toFloat() ?: 0f
        val high = labels.maxOrNull() ?: values.maxOrNull()?.toFloat() ?: 0f
        return low to high
    }

    private fun yOf(value: Float, low: Float, high: Float): Float {
        if (high <= low) return (highY + lowY) / 2
        return lowY - (value - low) / (high - low) * (lowY - highY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val (low, high) = range()
        val textOffset = -(labelPaint.ascent() + labelPaint.descent()) / 2

        // Temperature labels and their grid lines: low, middle, high.
        for (i in 1 until yLabels.size) {
            val y = yLabels[i].toFloatOrNull()?.let { yOf(it, low, high) }
                ?: (lowY - (lowY - highY) * (i - 1) / (yLabels.size - 2).coerceAtLeast(1))
            canvas.drawText(yLabels[i], paddingLeft.toFloat(), y + textOffset, labelPaint)
            canvas.drawLine(chartLeft, y, chartRight, y, gridPaint)
        }

        // Rain row: its label, and a mark under each rainy day.
        val rainTop = rainRowBottom - rainRowHeight
        yLabels.firstOrNull()?.let {
            canvas.drawText(it, paddingLeft.toFloat(), rainTop + rainRowHeight / 2 + textOffset, labelPaint)
        }
        val markWidth = if (values.size > 1) {
            ((chartRight - chartLeft) / (values.size - 1) * 0.6f).coerceAtMost(8 * density)
        } else {
            8 * density
        }
        weathers.forEachIndexed { i, weather ->
            if (i < values.size && weather.contains("雨")) {
                val x = xOf(i)
                rect.set(x - markWidth / 2, rainTop + 2 * density, x + markWidth / 2, rainRowBottom - 2 * density)
                canvas.drawRoundRect(rect, markWidth / 2, markWidth / 2, rainPaint)
            }
        }

        if (values.isEmpty()) return

        path.reset()
        values.forEachIndexed { i, v ->
            val x = xOf(i)
            val y = yOf(v.toFloat(), low, high)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)

        // The picked day: marker line, point and tooltip.
        val index = selected.coerceIn(0, values.size - 1)
        val x = xOf(index)
        val y = yOf(values[index].toFloat(), low, high)
        canvas.drawLine(x, highY, x, rainRowBottom, markerPaint)
        canvas.drawCircle(x, y, 4 * density, pointPaint)
        boxTexts.getOrNull(index)?.let { text ->
            val padding = 6 * density
            val boxWidth = boxTextPaint.measureText(text) + 2 * padding
            val left = (x - boxWidth / 2).coerceIn(
                paddingLeft.toFloat(),
                (width - paddingRight - boxWidth).coerceAtLeast(paddingLeft.toFloat())
            )
            val top = paddingTop.toFloat()
            rect.set(left, top, left + boxWidth, top + boxHeight)
            canvas.drawRoundRect(rect, 4 * density, 4 * density, boxPaint)
            val baseline = top + boxHeight / 2 - (boxTextPaint.ascent() + boxTextPaint.descent()) / 2
            canvas.drawText(text, left + padding, baseline, boxTextPaint)
        }
    }

    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (values.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                select(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                // A sideways scrub keeps the touch from a scrolling parent; a vertical one lets
                // the parent take it.
                if (abs(event.x - downX) > abs(event.y - downY)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                select(event.x)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }

    private fun select(x: Float) {
        val index = values.indices.minByOrNull { abs(xOf(it) - x) } ?: 0
        if (index != selected) {
            selected = index
            invalidate()
        }
    }
}
