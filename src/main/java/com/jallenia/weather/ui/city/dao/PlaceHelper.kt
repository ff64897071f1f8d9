package com.jallenia.weather.ui.city.dao

import com.jallenia.base.data.model.Place
import com.jallenia.base.util.Utils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The city database that ships with the app: assets/place.json, one row per place with its
 * national area code (id), the code of the place above it (parentId, 0 for a province), its
 * level ("1" province, "2" city, "3" district), name and position. Read once; every query
 * returns new Place objects, since callers mark and rename the ones they get.
 */
object PlaceHelper {

    private const val ASSET = "place.json"

    private class Row(
        val id: Int = 0,
        val parentId: Int = 0,
        val level: String = "",
        val name: String = "",
        val lat: String = "",
        val lon: String = ""
    )

    @Volatile
    private var rows: List<Row>? = null

    private suspend fun rows(): List<Row> = rows ?: withContext(Dispatchers.IO) {
        synchronized(this@PlaceHelper) {
            rows ?: Utils.getApp().assets.open(ASSET).reader().use {
                Gson().fromJson(it, Array<Row>::class.java).toList()
            }.also { rows = it }
        }
    }

    private fun List<Row>.toPlaces(all: List<Row>): MutableList<Place> = mapTo(ArrayList()) { row ->
        Place(
            id = row.id,
            name = row.name,
            level = row.level,
            parentName = all.firstOrNull { it.id == row.parentId }?.name ?: "",
            lat = row.lat,
            lon = row.lon
        )
    }

    /** Cities and districts whose name holds [name]. */
    suspend fun queryPlaceByName(name: String): MutableList<Place> {
        val all = rows()
        val key = name.trim()
        if (key.isEmpty()) return ArrayList()
        return all.filter { it.level != "1" && it.name.contains(key) }
            .sortedWith(compareBy({ it.level }, { it.id }))
            .toPlaces(all)
    }

    /** The places right below the place whose id is [counts]. */
    suspend fun queryPlaceByParentId(counts: String): MutableList<Place> {
        val all = rows()
        val parentId = counts.trim().toIntOrNull() ?: return ArrayList()
        return all.filter { it.parentId == parentId }.toPlaces(all)
    }

    suspend fun queryPlaceById(id: Int): MutableList<Place> {
        val all = rows()
        return all.filter { it.id == id }.toPlaces(all)
    }

    suspend fun queryPlaceByLevel(level: String): MutableList<Place> {
        val all = rows()
        return all.filter { it.level == level }.toPlaces(all)
    }

    /**
     * The places one can pick (those with none below them) within [radius] degrees of the point
     * [lng], [lat], longitude first.
     */
    suspend fun queryPlaceByLocation(lng: Double, lat: Double, radius: Double): MutableList<Place> {
        val all = rows()
        val parents = all.map { it.parentId }.toSet()
        return all.filter { row ->
            val rowLon = row.lon.toDoubleOrNull()
            val rowLat = row.lat.toDoubleOrNull()
            row.id !in parents && rowLon != null && rowLat != null &&
                Math.abs(rowLon - lng) <= radius && Math.abs(rowLat - lat) <= radius
        }.toPlaces(all)
    }
}
