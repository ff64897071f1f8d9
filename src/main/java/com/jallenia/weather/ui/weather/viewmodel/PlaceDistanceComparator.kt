/*
 * Orders places by distance, smallest first, so 2 sorts before 5.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.model.Place

class PlaceDistanceComparator : Comparator<Place> {
    override fun compare(a: Place, b: Place): Int = compareValues(a.distance, b.distance)
}
