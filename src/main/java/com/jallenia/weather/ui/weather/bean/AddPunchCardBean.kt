/*
 * Immutable pair of title and date strings, Serializable and protected from code shrinking by
 * @Keep.
 */
package com.jallenia.weather.ui.weather.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AddPunchCardBean(val title:String,val date:String):Serializable
