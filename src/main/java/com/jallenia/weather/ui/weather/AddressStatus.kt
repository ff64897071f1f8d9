package com.jallenia.weather.ui.weather

/** What happened to the city list. */
enum class AddressStatus {
    ADD, DELETE, REFRESH
}
