/*
 * Requests the bind-mobile reward by running receiveBindMobilePointCall inside execute.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.execute

suspend fun receiveBindMobilePoint() =
    execute { receiveBindMobilePointCall() }
