package com.jallenia.weather.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * Base of the app's page-based pagers (pages come from a PagerAdapter). Its listener type is
 * ViewPager's own, so [OnPageChangeListener]s go to the inherited addOnPageChangeListener.
 */
open class MyViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    interface OnPageChangeListener : ViewPager.OnPageChangeListener
}
