/*
 * Same as the first transform: getNewLuck on the string; null throws.
 */
package com.jallenia.weather.ui.weather.adapter

import com.jallenia.weather.util.CommonUtil

private val secondLuckTransform: (String?) -> CharSequence = {
    CommonUtil.getNewLuck(it!!)
}
