package com.jallenia.base.util

import java.util.UUID

/** A random id made on first use and kept for the life of the install. */
object DeviceIdUtil {

    private const val KEY_DEVICE_ID = "device_id"

    @Synchronized
    fun getDeviceId(): String {
        CacheUtil.getSharedPreferences(KEY_DEVICE_ID)?.takeIf { it.isNotEmpty() }?.let { return it }
        val id = UUID.randomUUID().toString().replace("-", "")
        CacheUtil.updateSharedPreferences(KEY_DEVICE_ID, id)
        return id
    }
}
