/*
 * Part of the ad SDK stand-in (in-house SDK, on no public registry): the SDK's own flags, kept in
 * its preferences file "ad_sdk_state" once AdSdkManager.init has run, in memory before that.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

internal object AdSdkStore {
    private var prefs: SharedPreferences? = null
    private val memory = HashMap<String, Boolean>()

    fun attach(context: Context) {
        val p = context.getSharedPreferences("ad_sdk_state", Context.MODE_PRIVATE)
        // Flags set before init are kept.
        p.edit().apply { memory.forEach { (k, v) -> putBoolean(k, v) } }.apply()
        prefs = p
    }

    fun get(key: String): Boolean = prefs?.getBoolean(key, false) ?: memory[key] ?: false

    fun set(key: String, value: Boolean) {
        memory[key] = value
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    const val MEMBER = "member"
    const val AD_FREE = "ad_free"
}
