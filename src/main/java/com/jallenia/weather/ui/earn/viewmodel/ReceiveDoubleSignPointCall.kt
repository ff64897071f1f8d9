/*
 * Forwards the prepared parameter map unchanged to api.receiveDoubleSignPoint.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.api

suspend fun receiveDoubleSignPointCall(params: HashMap<String, String>) =
    api.receiveDoubleSignPoint(params)
