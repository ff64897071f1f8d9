/*
 * Converts dp to pixels with the system density and rounds: 1.4 dp at density 2 gives 3 px.
 */
package com.jallenia.base.util

import android.content.res.Resources

object SizeUtil {

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
