package com.jallenia.weather.ui.room

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The reminders, read and written off the main thread. */
class ReminderRepository(private val dao: ReminderDao) {

    val allReminders: LiveData<List<Reminder>> = dao.getAllLive()

    suspend fun getById(id: Int): Reminder? = withContext(Dispatchers.IO) { dao.getById(id) }

    /** Adds [reminder] when its id is 0, else saves it over the one with its id. */
    suspend fun save(reminder: Reminder) = withContext(Dispatchers.IO) {
        if (reminder.id == 0) dao.insert(reminder) else dao.update(reminder).toLong()
    }

    suspend fun delete(id: Int) = withContext(Dispatchers.IO) { dao.deleteById(id) }
}
