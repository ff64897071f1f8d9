/*
 * Stand-in for the ad SDK's initialiser (in-house SDK, on no public registry). It keeps the
 * application so the SDK's own state (member, ad-free flags) is stored in its preferences file.
 */
package unnamed

import android.app.Application

class AdSdkManager private constructor() {
    var isDebug: Boolean = false
        private set

    fun init(application: Application, debug: Boolean) {
        isDebug = debug
        AdSdkStore.attach(application)
        AdLogger.d("AdSdk", "init (stand-in: no ad is shown)")
    }

    companion object {
        private val instance = AdSdkManager()

        @JvmStatic
        fun getInstance(): AdSdkManager = instance
    }
}
