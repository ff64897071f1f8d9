package com.jallenia.weather.event

/** Login state changed: 0 after a login, -1 after a logout. */
class LoginSuccessEvent(val type: Int)
