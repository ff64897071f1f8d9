package com.jallenia.weather.push

import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.DeviceIdUtil

/**
 * The push side of the app: this install's push id, which requests send as their "deviceId", and
 * the id the server was last told about. No push service is in this build, so the install's own
 * id stands as the push id.
 */
object PushManager {

    private const val KEY_SAVED_DEVICE_ID = "push_saved_device_id"

    /** This install's push id, as the requests that carry a deviceId send it. */
    @get:JvmName("regIdProperty")
    val regId: String
        get() = getLocalDeviceId()

    /** The push id the server was last told about (by a login or a report); "" before that. */
    fun getRegId(): String = CacheUtil.getSharedPreferences(KEY_SAVED_DEVICE_ID).orEmpty()

    /** Records that the server now knows this install's push id. */
    fun saveDeviceId() {
        CacheUtil.updateSharedPreferences(KEY_SAVED_DEVICE_ID, getLocalDeviceId())
    }

    /** This install's push id. */
    fun getLocalDeviceId(): String = DeviceIdUtil.getDeviceId()

    /** Clears the unread push count at start; no push service delivers messages here, so none are counted. */
    fun clearReadCount() {}
}
