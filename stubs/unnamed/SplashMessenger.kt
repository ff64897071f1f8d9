/*
 * Stand-in for the ad SDK's cross-process messengers (in-house SDK, on no public registry): the
 * splash and shortcut windows report to the SDK's host process. The stand-in has no such process,
 * so each send reports failure (false) at once and the caller takes its own way on.
 */
package unnamed

import android.app.Activity

sealed class SplashMessage {
    /** The ad unit [type] of a shown splash and its price [code] (eCPM). */
    data class CpmReport(val type: String, val code: String) : SplashMessage()
}

sealed class ShortcutMessage {
    object Done : ShortcutMessage()
}

object SplashMessenger {
    fun sendSafely(activity: Activity, message: SplashMessage, onResult: (isSuccess: Boolean) -> Unit) {
        AdLogger.d("AdSdk", "no receiver for $message")
        onResult(false)
    }
}

object ShortcutMessenger {
    fun sendSafely(activity: Activity, message: ShortcutMessage, onResult: (isSuccess: Boolean) -> Unit) {
        AdLogger.d("AdSdk", "no receiver for $message")
        onResult(false)
    }
}
