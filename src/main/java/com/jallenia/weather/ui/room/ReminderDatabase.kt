package com.jallenia.weather.ui.room

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The reminders database: the table "reminders" of [Reminder] (its date kept as epoch millis),
 * read and written through [reminderDao].
 */
class ReminderDatabase(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {

    private val dao by lazy { ReminderDao(this) }

    fun reminderDao(): ReminderDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE reminders (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "title TEXT NOT NULL, " +
                "message TEXT NOT NULL, " +
                "date INTEGER NOT NULL, " +
                "timeString TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        const val DB_NAME = "reminders.db"
    }
}
