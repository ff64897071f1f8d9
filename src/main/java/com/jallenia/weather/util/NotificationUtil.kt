package com.jallenia.weather.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationUtil {

    /** Whether the user lets the app post notifications. */
    fun isNotifyEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
