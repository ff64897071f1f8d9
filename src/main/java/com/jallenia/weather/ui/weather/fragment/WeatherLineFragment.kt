package com.jallenia.weather.ui.weather.fragment

/**
 * The 15-day weather of a city as a tab of its own (other variants' MainActivity) or inside
 * WeatherLineActivity; the city comes from setCurrentCity or the arguments.
 */
class WeatherLineFragment : FifteenWeatherFragment() {

    companion object {
        fun newInstance() = WeatherLineFragment()
    }
}
