/* Stand-in for the ad SDK's logger (in-house SDK, on no public registry). */
package unnamed

import android.util.Log

object AdLogger {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
