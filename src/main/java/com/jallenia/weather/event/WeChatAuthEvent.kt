package com.jallenia.weather.event

/**
 * Answer of the WeChat callback activities: [type] 1 an authorisation with its [code] (sign-in,
 * also the withdrawal login), 3 a payment made (code empty).
 */
class WeChatAuthEvent(val code: String, val type: Int)
