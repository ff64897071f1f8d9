package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.api

/**
 * Sends an empty map, so the request carries no fields.
 */
suspend fun receiveBindMobilePointCall() =
    api.receiveBindMobilePoint(HashMap<String, String>())
