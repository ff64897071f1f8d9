/*
 * Gives ViewModelProvider a ReminderViewModel built on the shared repository. It refuses every
 * other class.
 */
package com.jallenia.weather.ui.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallenia.weather.ui.weather.viewmodel.ReminderViewModel

/** Creates [ReminderViewModel] on [repository]. */
class ReminderViewModelFactory(private val repository: ReminderRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An unrelated class throws IllegalArgumentException here. So the unchecked cast below
        // only runs when T is ReminderViewModel or a supertype of it.
        require(modelClass.isAssignableFrom(ReminderViewModel::class.java)) { "Unknown ViewModel class: $modelClass" }
        return ReminderViewModel(repository) as T
    }
}
