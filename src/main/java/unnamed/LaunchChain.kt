package unnamed

/**
 * Handle of one step of a first-run chain (privacy agreement, VIP offer, splash ad …). The screen
 * that shows the step calls [proceed] once its part is done; [onProceed] then starts the next
 * step. A step goes on only once, however often its dialog reports back.
 */
open class LaunchChain(private val onProceed: () -> Unit) {
    private var proceeded = false

    /** Runs [next], then moves the chain on to its next step. */
    fun proceed(next: () -> Unit) {
        if (proceeded) return
        proceeded = true
        next()
        onProceed()
    }
}

/** The privacy-agreement step of the task chain. */
typealias PrivacyChain = LaunchChain

/** The VIP-offer step of the task chain. */
class VipChain(onProceed: () -> Unit) : LaunchChain(onProceed) {
    /** The offer was declined or closed: the chain goes on without it. */
    fun onDenied() = proceed {}
}
