package com.jallenia.weather.event

/** Answer of the WeChat callback: the auth [code], and [type] 1 withdrawal login, 3 payment success. */
class WeChatAuthEvent(val code: String, val type: Int)
