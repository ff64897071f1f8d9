/*
 * Defines a Room entity for the reminders table that can give back its date cut to the start of
 * its day.
 */
package com.jallenia.weather.ui.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

@Entity(tableName = "reminders")
data class Reminder(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val message: String,
    val date: Date,
    val timeString: String
) {
    // 仅日期（时分秒置零）
    fun getDateOnly(): Date {
        // The Calendar uses the device's default time zone, so 2024-05-03 14:35:12.500 becomes
        // 00:00:00.000 on the same local day.
        val cal = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.time
    }
}
