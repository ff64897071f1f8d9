/*
 * Stand-in for the ad SDK's splash page view interface (in-house SDK, on no public registry); the
 * app implements it (com.jallenia.weather.ad.SplashAdViewImpl) and the SDK's splash windows draw
 * with it.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface SplashAdView {
    fun createContentView(context: Context): View
    fun findSplashContainer(): FrameLayout
    fun startProgressAnimation()
    fun cancelProgressAnimation()
    fun removeAllViewsInContainer()
}
