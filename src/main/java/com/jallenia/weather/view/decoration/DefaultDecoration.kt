package com.jallenia.weather.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Dividers between a list's items, set up with [divider]: [setDivider] sets their thickness,
 * [setColor] paints them (transparent by default, which only spaces the items), [setMargin]
 * insets them at both ends and [orientation] says where they go. With no orientation set, it
 * follows the layout manager: GRID for a grid, VERTICAL for a horizontal list, else HORIZONTAL.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    @set:JvmName("assignOrientation")
    var orientation: DividerOrientation? = null

    private var size = 1
    private var marginStart = 0
    private var marginEnd = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }
    private val bounds = Rect()

    /** Thickness of the dividers, in px, or in dp when [dp] is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) toPx(width) else width
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    /** Insets at the two ends of each divider, in dp unless [dp] is false. */
    fun setMargin(start: Int = 0, end: Int = 0, dp: Boolean = true) {
        marginStart = if (dp) toPx(start) else start
        marginEnd = if (dp) toPx(end) else end
    }

    fun setOrientation(orientation: DividerOrientation) {
        this.orientation = orientation
    }

    private fun toPx(dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun orientationOf(parent: RecyclerView): DividerOrientation {
        orientation?.let { return it }
        return when (val lm = parent.layoutManager) {
            is GridLayoutManager -> DividerOrientation.GRID
            is LinearLayoutManager ->
                if (lm.orientation == RecyclerView.HORIZONTAL) DividerOrientation.VERTICAL
                else DividerOrientation.HORIZONTAL
            else -> DividerOrientation.HORIZONTAL
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        when (orientationOf(parent)) {
            DividerOrientation.HORIZONTAL -> if (position < count - 1) outRect.bottom = size
            DividerOrientation.VERTICAL -> if (position < count - 1) outRect.right = size
            DividerOrientation.GRID -> {
                val lm = parent.layoutManager as? GridLayoutManager
                val spanCount = lm?.spanCount ?: 1
                val column = lm?.spanSizeLookup?.getSpanIndex(position, spanCount) ?: 0
                val row = lm?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position
                // Splits each gap between the two cells beside it so every column keeps the same
                // width.
                outRect.left = column * size / spanCount
                outRect.right = size - (column + 1) * size / spanCount
                if (row > 0) outRect.top = size
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (Color.alpha(paint.color) == 0) return
        val insetSideGaps = orientationOf(parent) == DividerOrientation.VERTICAL
        val sideStart = if (insetSideGaps) marginStart else 0
        val sideEnd = if (insetSideGaps) marginEnd else 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val left = child.left.toFloat()
            val top = child.top.toFloat()
            val right = child.right.toFloat()
            val bottom = child.bottom.toFloat()
            // Gaps above and below the item are inset at their left and right ends; the gaps beside
            // it are inset at top and bottom only in a horizontal list, where they are the dividers.
            if (bounds.bottom > bottom) {
                canvas.drawRect(left + marginStart, bottom, right - marginEnd, bounds.bottom.toFloat(), paint)
            }
            if (bounds.top < top) {
                canvas.drawRect(left + marginStart, bounds.top.toFloat(), right - marginEnd, top, paint)
            }
            if (bounds.right > right) {
                canvas.drawRect(right, top + sideStart, bounds.right.toFloat(), bottom - sideEnd, paint)
            }
            if (bounds.left < left) {
                canvas.drawRect(bounds.left.toFloat(), top + sideStart, left, bottom - sideEnd, paint)
            }
        }
    }
}
