/*
 * Wraps the double sign-in request in execute, sending doublePointSecret as its only parameter.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.execute

suspend fun receiveDoubleSignPoint(doublePointSecret: String) = execute {
    HashMap<String, String>().apply {
        this["doublePointSecret"] = doublePointSecret
    }.let {
        receiveDoubleSignPointCall(it)
    }
}
