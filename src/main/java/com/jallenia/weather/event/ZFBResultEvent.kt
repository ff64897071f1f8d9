package com.jallenia.weather.event

/** Result code of an Alipay payment. */
class ZFBResultEvent(val code: Int)
