package com.jallenia.weather.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Equal gaps of [spacing] between the cells of a grid of [spanCount] columns, keeping the columns
 * the same width. With [includeEdge] the grid's outer edges get the gap too. [spacing] is in px,
 * or in dp when [dp] is true. Both flags are false unless given.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val dp: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int) : this(spanCount, spacing, false, false)

    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spanCount, spacing, includeEdge, false)

    /**
     * The defaults form that Java callers use (SecondaryCityActivity): bit 4 of [mask] leaves
     * includeEdge at its default, bit 8 leaves dp at its default.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        spanCount: Int,
        spacing: Int,
        includeEdge: Boolean,
        dp: Boolean,
        mask: Int,
        marker: DefaultConstructorMarker?
    ) : this(spanCount, spacing, includeEdge && mask and 4 == 0, dp && mask and 8 == 0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = if (dp) (spacing * parent.resources.displayMetrics.density + 0.5f).toInt() else spacing
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
            if (position < spanCount) outRect.top = space
            outRect.bottom = space
        } else {
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
            if (position >= spanCount) outRect.top = space
        }
    }
}
