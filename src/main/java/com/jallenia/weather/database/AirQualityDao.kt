/*
 * Reads and writes the AQI history through the SQLiteOpenHelper it is given: upsert writes a
 * city's value for a day, countOnDate checks whether that day has a row, and history returns a
 * city's rows newest day first. Each call gets the helper's database itself. The UNIQUE(city_id,
 * date) pair in CREATE is what lets upsert replace a row instead of adding one, so the
 * repository's one-value-per-day rule rests on it.
 */
package com.jallenia.weather.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** The air_quality table: at most one row per city and day. */
class AirQualityDao(private val db: AppDatabase) {

    /** Stores the day's value of a city, replacing one stored earlier that day. */
    fun upsert(bean: AirQualityBean): Boolean {
        val values = ContentValues().apply {
            put(COLUMN_CITY_NAME, bean.cityName)
            put(COLUMN_CITY_ID, bean.cityId)
            put(COLUMN_AIR_QUALITY, bean.airQuality)
            put(COLUMN_DATE, bean.date)
            put(COLUMN_TIME, bean.time)
        }
        // CONFLICT_REPLACE deletes the clashing (city_id, date) row and inserts a new one, so the
        // replaced day gets a new id; a failed insert returns -1, which gives false.
        return db.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    /**
     * With the UNIQUE pair this is 0 or 1; COUNT(*) always yields one row, and the 0 fallback only
     * covers an empty cursor.
     */
    fun countOnDate(cityId: String, date: String): Int =
        db.readableDatabase.rawQuery(
            "SELECT COUNT(*) FROM $TABLE WHERE $COLUMN_CITY_ID = ? AND $COLUMN_DATE = ?", arrayOf(cityId, date)
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** The city's rows, newest day first, at most [limit]. */
    fun history(cityId: String, limit: Int): List<AirQualityBean> =
        db.readableDatabase.rawQuery(
            "SELECT $COLUMN_ID, $COLUMN_CITY_NAME, $COLUMN_CITY_ID, $COLUMN_AIR_QUALITY, $COLUMN_DATE, $COLUMN_TIME " +
                "FROM $TABLE WHERE $COLUMN_CITY_ID = ? ORDER BY $COLUMN_DATE DESC LIMIT ?",
            arrayOf(cityId, limit.toString())
        ).use { c ->
            val list = ArrayList<AirQualityBean>()
            // Dates are zero-padded yyyy-MM-dd text, so the query's DESC text order is day order;
            // the limit is bound as a string argument.
            while (c.moveToNext()) {
                // Column indexes follow the SELECT list order, which matches the AirQualityBean
                // constructor order.
                list.add(AirQualityBean(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4), c.getLong(5)))
            }
            list
        }

    companion object {
        const val TABLE = "air_quality"
        const val COLUMN_ID = "id"
        const val COLUMN_CITY_NAME = "city_name"
        const val COLUMN_CITY_ID = "city_id"
        const val COLUMN_AIR_QUALITY = "air_quality"
        const val COLUMN_DATE = "date"
        const val COLUMN_TIME = "time"

        /**
         * AppDatabase runs this on create and again after dropping the table on upgrade, so column
         * changes here need a VERSION change there.
         */
        const val CREATE = "CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "$COLUMN_CITY_NAME TEXT NOT NULL, $COLUMN_CITY_ID TEXT NOT NULL, $COLUMN_AIR_QUALITY INTEGER NOT NULL, " +
            "$COLUMN_DATE TEXT NOT NULL, $COLUMN_TIME INTEGER NOT NULL, UNIQUE($COLUMN_CITY_ID, $COLUMN_DATE))"
    }
}
