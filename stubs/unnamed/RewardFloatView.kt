/*
 * Stand-in for the ad SDK's reward-video overlay interface (in-house SDK, on no public registry);
 * the app implements it (com.jallenia.weather.ad.RewardCustomFloatViewImpl). The SDK would lay it
 * over a playing reward video; the stand-in plays none.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View

interface RewardFloatView {
    fun onCreateView(layoutInflater: LayoutInflater): View
    fun onViewCreated(view: View)
}
