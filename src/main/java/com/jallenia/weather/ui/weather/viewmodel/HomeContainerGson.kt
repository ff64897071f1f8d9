/*
 * Shares one Gson instance, built on first access and reused afterward.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.google.gson.Gson

val gson: Gson by lazy {
    Gson()
}
