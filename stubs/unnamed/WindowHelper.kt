/*
 * Stand-in for the ad SDK's window helper (in-house SDK, on no public registry): makes a splash
 * window full screen. Called before super.onCreate.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager

object WindowHelper {
    fun prepare(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
