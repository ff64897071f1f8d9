package com.jallenia.weather.ui.weather.fragment

/**
 * Variant home page: one city's weather page on its own, the same feed as [NewWeatherFragment].
 */
class WhxHomeFragment : NewWeatherFragment()
