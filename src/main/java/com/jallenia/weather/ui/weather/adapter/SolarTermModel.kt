/*
 * Immutable parcelable record holding a solar term name, its date text and selection flag.
 */
package com.jallenia.weather.ui.weather.adapter

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SolarTermModel(
    val solarTerm: String,
    val date: String,
    val isSelect: Boolean
) : Parcelable
