package com.jallenia.weather.ui.room

import android.content.ContentValues
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import java.util.concurrent.Executors

/**
 * Queries of the reminders table. Values go in as parameters. The calls block, so callers run them
 * off the main thread; [getAllLive] is kept current after every change.
 */
class ReminderDao(private val db: ReminderDatabase) {

    private val executor = Executors.newSingleThreadExecutor()

    private val allLive = object : MutableLiveData<List<Reminder>>() {
        override fun onActive() {
            refresh()
        }
    }

    private fun refresh() {
        executor.execute { allLive.postValue(getAll()) }
    }

    private fun Cursor.toReminder() = Reminder(
        id = getInt(getColumnIndexOrThrow("id")),
        title = getString(getColumnIndexOrThrow("title")),
        message = getString(getColumnIndexOrThrow("message")),
        date = Date(getLong(getColumnIndexOrThrow("date"))),
        timeString = getString(getColumnIndexOrThrow("timeString"))
    )

    private fun values(reminder: Reminder) = ContentValues().apply {
        put("title", reminder.title)
        put("message", reminder.message)
        put("date", reminder.date.time)
        put("timeString", reminder.timeString)
    }

    private fun query(selection: String?, args: Array<String>?): List<Reminder> =
        db.readableDatabase.query("reminders", null, selection, args, null, null, "date, timeString, id")
            .use { c -> generateSequence { if (c.moveToNext()) c.toReminder() else null }.toList() }

    /** All reminders, by day and time. */
    fun getAll(): List<Reminder> = query(null, null)

    fun getAllLive(): LiveData<List<Reminder>> = allLive

    fun getById(id: Int): Reminder? = query("id = ?", arrayOf(id.toString())).firstOrNull()

    /** Adds a reminder (its id is given by the table) and returns the new id. */
    fun insert(reminder: Reminder): Long =
        db.writableDatabase.insert("reminders", null, values(reminder)).also { refresh() }

    fun update(reminder: Reminder): Int =
        db.writableDatabase.update("reminders", values(reminder), "id = ?", arrayOf(reminder.id.toString()))
            .also { refresh() }

    fun deleteById(id: Int): Int =
        db.writableDatabase.delete("reminders", "id = ?", arrayOf(id.toString())).also { refresh() }
}
