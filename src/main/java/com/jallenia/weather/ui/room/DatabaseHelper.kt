package com.jallenia.weather.ui.room

import android.content.Context

/** Holds the one reminders database of the process. */
object DatabaseHelper {

    @Volatile
    private var instance: ReminderDatabase? = null

    fun getDatabase(context: Context): ReminderDatabase = instance ?: synchronized(this) {
        instance ?: ReminderDatabase(context.applicationContext ?: context).also { instance = it }
    }
}
