package com.jallenia.weather.entity

import androidx.annotation.DrawableRes

/** A weather the user can report: [id], its [icon] and name [content]. */
data class FeedbackWeatherEntity(val id: Int, @DrawableRes val icon: Int, val content: String)
