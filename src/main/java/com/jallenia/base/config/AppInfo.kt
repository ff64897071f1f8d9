package com.jallenia.base.config

import com.jallenia.base.util.Utils
import org.koin.mp.KoinPlatformTools

/**
 * Facts about this install of the app. channel and baseUrl come from the Koin properties that
 * App loads from assets (project.properties, host.properties); channel may also be set by the
 * app's channel provider.
 */
object AppInfo {

    /** Distribution channel code, e.g. "003", "004". */
    var channel: String = ""
        get() {
            if (field.isEmpty()) field = koinProperty("channel") ?: DEFAULT_CHANNEL
            return field
        }

    /** versionName of the installed package. */
    val version: String by lazy {
        val app = Utils.getApp()
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }

    /** Root of the app's HTTP API and pages (host.properties "baseUrl"), ending in "/". */
    val baseUrl: String
        get() {
            val url = koinProperty("baseUrl")
                ?: throw IllegalStateException("baseUrl is missing from assets/host.properties")
            return if (url.endsWith("/")) url else "$url/"
        }

    private const val DEFAULT_CHANNEL = "001"

    internal fun koinProperty(key: String): String? =
        KoinPlatformTools.defaultContext().getOrNull()?.getProperty<String>(key)
}
