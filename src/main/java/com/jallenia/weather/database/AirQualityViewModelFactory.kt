/*
 * Builds AirQualityViewModel2 with the repository it was given; asking for any other ViewModel
 * class fails the require with an IllegalArgumentException.
 */
package com.jallenia.weather.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AirQualityViewModelFactory(private val repository: AirQualityRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(AirQualityViewModel2::class.java)) { "Unknown ViewModel $modelClass" }
        return AirQualityViewModel2(repository) as T
    }
}
