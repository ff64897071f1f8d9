package com.jallenia.weather.ui.tool.viewmodel

import androidx.annotation.DrawableRes
import com.jallenia.weather.R

/** A day's mood: its label, the small mark shown on the calendar (emoji) and the large picture (emojiL). */
enum class MoodType(val type: String, @DrawableRes val emoji: Int, @DrawableRes val emojiL: Int) {
    Happy("开心", R.drawable.ic_mood_happy, R.drawable.ic_mood_happy_l),
    Angry("生气", R.drawable.ic_mood_angry, R.drawable.ic_mood_angry_l),
    Sad("难过", R.drawable.ic_mood_sad, R.drawable.ic_mood_sad_l),
    Calm("平静", R.drawable.ic_mood_calm, R.drawable.ic_mood_calm_l)
}
