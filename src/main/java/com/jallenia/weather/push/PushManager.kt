package com.jallenia.weather.push

import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.DeviceIdUtil

/**
 * The push side of the app: the registration id this install reports as its push "deviceId", and
 * the id the server was last told about. No push service is in this build, so the install's own
 * id stands as the registration id.
 */
object PushManager {

    private const val KEY_SAVED_DEVICE_ID = "push_saved_device_id"

    @get:JvmName("regIdProperty")
    val regId: String
        get() = getRegId()

    fun getRegId(): String = DeviceIdUtil.getDeviceId()

    /** Records that the server now knows the current registration id (after a login). */
    fun saveDeviceId() {
        CacheUtil.updateSharedPreferences(KEY_SAVED_DEVICE_ID, getRegId())
    }

    /** The registration id the server was last told about; "" before the first login. */
    fun getLocalDeviceId(): String = CacheUtil.getSharedPreferences(KEY_SAVED_DEVICE_ID).orEmpty()

    /** Clears the unread push count at start; no push service delivers messages here, so none are counted. */
    fun clearReadCount() {}
}
