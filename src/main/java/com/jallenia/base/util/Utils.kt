package com.jallenia.base.util

import android.app.Application
import org.koin.mp.KoinPlatformTools

/**
 * Gives the base library the Application. App.onCreate starts Koin with androidContext(app), so
 * the Application is taken from Koin on first use; init(app) sets it directly where Koin is not
 * started first.
 */
object Utils {

    @Volatile
    private var app: Application? = null

    fun init(application: Application) {
        app = application
    }

    fun getApp(): Application {
        app?.let { return it }
        val fromKoin = KoinPlatformTools.defaultContext().getOrNull()?.getOrNull<Application>()
            ?: throw IllegalStateException("Utils: no Application yet (start Koin or call Utils.init)")
        app = fromKoin
        return fromKoin
    }
}
