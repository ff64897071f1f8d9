package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jallenia.weather.ui.room.Reminder
import com.jallenia.weather.ui.room.ReminderRepository
import kotlinx.coroutines.launch
import java.util.Date

/** The weather reminders, grouped by day, with what the list and the edit page do to them. */
class ReminderViewModel(private val repository: ReminderRepository) : ViewModel() {

    /** The reminders by day (midnight of their date), days in order. */
    val groupedReminders: LiveData<Map<Date, List<Reminder>>> = repository.allReminders.map { list ->
        list.groupBy { it.getDateOnly() }.toSortedMap()
    }

    fun deleteReminder(id: Int) {
        viewModelScope.launch { repository.delete(id) }
    }

    /** Gives the reminder with [id] (null if it is gone) to [onLoaded]. */
    fun loadReminder(id: Int, onLoaded: (Reminder?) -> Unit) {
        viewModelScope.launch { onLoaded(repository.getById(id)) }
    }

    /** Adds or updates [reminder], then runs [onSaved]. */
    fun saveReminder(reminder: Reminder, onSaved: () -> Unit = {}) {
        viewModelScope.launch {
            repository.save(reminder)
            onSaved()
        }
    }
}
