/*
 * Turns a luck string into text via CommonUtil.getNewLuck; null throws.
 */
package com.jallenia.weather.ui.weather.adapter

import com.jallenia.weather.util.CommonUtil

private val firstLuckTransform: (String?) -> CharSequence = {
    CommonUtil.getNewLuck(it!!)
}
