package com.jallenia.weather.ui.tool.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A mood diary entry: its day ("yyyy-MM-dd"), the mood and what was written. */
@Parcelize
data class MonthlyMood(
    val date: String,
    var moodType: MoodType,
    var content: String = ""
) : Parcelable
