/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv): its AAR holds only Android native code, which does
 * not load in the JVM. This keeps the called part of its API (initialize, defaultMMKV, encode,
 * decodeX) and stores the values in the SharedPreferences file "mmkv.default" of the context given
 * to initialize().
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Float): Boolean = prefs.edit().putFloat(key, value).commit()

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    /** Null when nothing is stored under key. */
    fun decodeString(key: String): String? = read { prefs.getString(key, null) }

    fun decodeString(key: String, defaultValue: String?): String? =
        read { prefs.getString(key, defaultValue) } ?: defaultValue

    fun decodeBool(key: String, defaultValue: Boolean): Boolean =
        read { prefs.getBoolean(key, defaultValue) } ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int): Int =
        read { prefs.getInt(key, defaultValue) } ?: defaultValue

    fun decodeLong(key: String, defaultValue: Long): Long =
        read { prefs.getLong(key, defaultValue) } ?: defaultValue

    fun decodeFloat(key: String, defaultValue: Float): Float =
        read { prefs.getFloat(key, defaultValue) } ?: defaultValue

    // A value stored with another type reads as absent, as MMKV gives the default then.
    private inline fun <T> read(get: () -> T): T? = try {
        get()
    } catch (e: ClassCastException) {
        null
    }

    companion object {
        private var context: Context? = null
        private var defaultInstance: MMKV? = null

        /** Returns the root directory, as MMKV does. */
        @JvmStatic
        fun initialize(context: Context): String {
            val app = context.applicationContext ?: context
            synchronized(this) {
                if (this.context == null) this.context = app
            }
            return app.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = synchronized(this) {
            defaultInstance ?: run {
                val ctx = context
                    ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
                MMKV(ctx.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)).also {
                    defaultInstance = it
                }
            }
        }
    }
}
