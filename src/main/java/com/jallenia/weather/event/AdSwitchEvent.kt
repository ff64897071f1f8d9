package com.jallenia.weather.event

/** Ads on (true, e.g. after logout or VIP expiry) or off (false, e.g. after a VIP purchase). */
class AdSwitchEvent(val isShowAd: Boolean)
