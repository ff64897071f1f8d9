/*
 * Each value is read and written straight through one SharedPreferences file, with no copy kept
 * here. Every write uses apply(), so a read right after sees the new value while the save to disk
 * finishes in the background.
 */
package com.jallenia.base.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value cache in the app's SharedPreferences file "app_cache".
 */
object CacheUtil {

    /**
     * The file is opened on the first get or update, so that first call needs Utils.getApp to find
     * an Application or it throws.
     */
    private val sp: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences("app_cache", Context.MODE_PRIVATE)
    }

    /** Null when nothing is stored under key. */
    fun getSharedPreferences(key: String): String? = sp.getString(key, null)

    /**
     * An empty value is stored as it is; LoginManager writes "" to clear its membership.
     */
    fun updateSharedPreferences(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun getSharedPreferencesBoolean(key: String, default: Boolean): Boolean =
        sp.getBoolean(key, default)

    fun updateSharedPreferencesBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getSharedPreferencesInt(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun updateSharedPreferencesInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getSharedPreferencesLong(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    fun updateSharedPreferencesLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
