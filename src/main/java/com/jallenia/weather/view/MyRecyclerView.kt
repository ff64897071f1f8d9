package com.jallenia.weather.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * List shown whole inside a scrolling page (the task cards): unless its height is fixed it lays
 * out every item, and it leaves scrolling to the page.
 */
class MyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = false
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val spec = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            heightSpec
        } else {
            MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, spec)
    }
}
