/*
 * Stand-in for the ad SDK's loaded-ad handle (in-house SDK, on no public registry). The stand-in
 * SDK loads no ad, so none is ever handed to the app.
 */
package unnamed

import android.view.View

class FeedAdResult(val adView: View) {
    fun destroy() {
        (adView.parent as? android.view.ViewGroup)?.removeView(adView)
    }
}
