/*
 * Requests the bind-WeChat reward by wrapping receiveBindWechatPointCall in execute.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.execute

suspend fun receiveBindWechatPoint() =
    execute { receiveBindWechatPointCall() }
