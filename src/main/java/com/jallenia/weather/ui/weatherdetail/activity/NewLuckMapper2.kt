/*
 * Passes its string to CommonUtil.getNewLuck; the !! makes null input throw NullPointerException.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.util.CommonUtil

internal val NewLuckMapper2: (String?) -> CharSequence = { CommonUtil.getNewLuck(it!!) }
