/*
 * Opens air_quality.db through one process-wide helper from getInstance and hands out a single
 * lazily built AirQualityDao; onCreate builds the table from the DAO's CREATE text.
 */
package com.jallenia.weather.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's local database (air_quality.db): the AQI history of the cities looked at. */
class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, NAME, null, VERSION) {

    private val airQualityDao by lazy { AirQualityDao(this) }

    fun airQualityDao(): AirQualityDao = airQualityDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(AirQualityDao.CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table with all stored history, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS ${AirQualityDao.TABLE}")
        onCreate(db)
    }

    companion object {
        private const val NAME = "air_quality.db"
        private const val VERSION = 1

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking on the volatile field, so concurrent first calls build one
         * helper; it keeps the application context, not the caller's.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: AppDatabase(context).also { instance = it }
            }
    }
}
