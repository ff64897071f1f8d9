package com.jallenia.weather.ui.city.viewmodel

import com.jallenia.base.data.model.Place
import com.jallenia.weather.ui.city.CityRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// CityRepository is Java, so its queries take the continuation as a last parameter, and Kotlin
// does not see them as suspend functions. These let the view models call them as such.

private suspend fun CityRepository.places(query: CityRepository.(Continuation<MutableList<Place>>) -> Any?): MutableList<Place> =
    suspendCoroutineUninterceptedOrReturn { query(it) }

suspend fun CityRepository.queryPlaceByName(name: String): MutableList<Place> = places { queryPlaceByName(name, it) }

suspend fun CityRepository.queryPlaceByParentId(counts: String): MutableList<Place> = places { queryPlaceByParentId(counts, it) }

suspend fun CityRepository.queryPlaceById(id: Int): MutableList<Place> = places { queryPlaceById(id, it) }

suspend fun CityRepository.queryPlaceByLevel(level: String): MutableList<Place> = places { queryPlaceByLevel(level, it) }

suspend fun CityRepository.queryPlaceByPosition(lng: Double, lat: Double, radius: Double): MutableList<Place> =
    places { queryPlaceByPosition(lng, lat, radius, it) }
