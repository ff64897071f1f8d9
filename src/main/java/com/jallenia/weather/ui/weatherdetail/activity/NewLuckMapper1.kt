/*
 * Maps a string through CommonUtil.getNewLuck; a null input throws NullPointerException at the !!
 * check.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.util.CommonUtil

internal val NewLuckMapper1: (String?) -> CharSequence = { CommonUtil.getNewLuck(it!!) }
