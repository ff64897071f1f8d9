/*
 * Stand-in for the entry object of the in-house ad SDK, which is on no public registry. No ad is
 * ever loaded: every load call reports "no ad" through its callback on the main thread, so the
 * app's code goes on (a splash goes to the next page, a feed slot stays empty). A reward video is
 * not shown either, but counts as watched, so the reward the app offers for it follows.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import org.koin.core.context.GlobalContext

object AdSdk {
    /** Error code reported by every load call: there is no ad to fill the slot. */
    const val ERROR_NO_AD = 20001

    /** Code of a reward video watched to its end. */
    const val REWARD_VERIFIED = 200

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val uiConfig = AdUiConfig()
    private val splashEvents = SplashEventChannel()

    fun uiConfig(): AdUiConfig = uiConfig

    fun splashEvents(): SplashEventChannel = splashEvents

    /** Nothing is queued behind a splash, since no splash ad is ever shown. */
    fun shouldContinueAfterSplash(): Boolean = false

    /**
     * Requests an ad of [type] for [activity] (into [container] for splash, banner and feed ads).
     * The stand-in has no ad to give: [callback] hears [ERROR_NO_AD] on the main thread.
     */
    @JvmStatic
    fun load(activity: Activity, type: AdType, container: ViewGroup?, callback: AdLoadCallback) {
        AdLogger.d("AdSdk", "load $type: no ad")
        mainHandler.post { callback.onAdFailed(ERROR_NO_AD, "no ad for $type") }
    }

    /** Plays a reward video for [activity]; [callback] hears how it ended, on the main thread. */
    @JvmStatic
    fun showRewardVideo(activity: Activity, callback: (Int) -> Unit) {
        AdLogger.d("AdSdk", "reward video: counted as watched")
        mainHandler.post { callback(REWARD_VERIFIED) }
    }
}

enum class AdType { SPLASH, BANNER, FEED, INTERSTITIAL, REWARD_VIDEO }

/** Hears the outcome of [AdSdk.load]. */
fun interface AdLoadCallback {
    fun onAdFailed(code: Int, message: String)
}

/** The app's views that the SDK draws its pages with, taken from the app's Koin module. */
class AdUiConfig internal constructor() {
    fun splashAdView(): SplashAdView = GlobalContext.get().get()
}

/** The splash window's events: the last one emitted is kept until [reset]. */
class SplashEventChannel internal constructor() {
    var last: Any? = null
        private set

    fun emit(event: Any) {
        last = event
    }

    fun reset() {
        last = null
    }
}
