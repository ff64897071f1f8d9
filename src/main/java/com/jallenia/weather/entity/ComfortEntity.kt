/*
 * A comfort entry: a drawable icon, its content text and description.
 */
package com.jallenia.weather.entity

import androidx.annotation.DrawableRes

data class ComfortEntity(@DrawableRes val icon: Int, val content: String, val desc: String)
