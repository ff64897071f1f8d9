package com.jallenia.base.util

import com.tencent.mmkv.MMKV

/**
 * MMKV wrapper. The value's type picks the stored type; get() returns the stored value of the
 * default's type, or the default when the key is absent.
 */
object MMKVUtil {

    private val mmkv: MMKV by lazy {
        MMKV.initialize(Utils.getApp())
        MMKV.defaultMMKV()
    }

    fun save(key: String, value: Any) {
        when (value) {
            is String -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value.toFloat())
            else -> mmkv.encode(key, value.toString())
        }
    }

    fun get(key: String, default: Any): Any? = when (default) {
        is String -> mmkv.decodeString(key, default)
        is Boolean -> mmkv.decodeBool(key, default)
        is Int -> mmkv.decodeInt(key, default)
        is Long -> mmkv.decodeLong(key, default)
        is Float -> mmkv.decodeFloat(key, default)
        is Double -> mmkv.decodeFloat(key, default.toFloat()).toDouble()
        else -> mmkv.decodeString(key) ?: default
    }
}
