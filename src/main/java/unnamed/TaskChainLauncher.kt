package unnamed

import android.app.Activity
import com.jallenia.base.util.CacheUtil
import com.pelsavel.android.me.repository.localcache.AdLocalCache

/**
 * Runs the first-run steps of a host screen in order: the privacy agreement (unless it was
 * accepted before), the VIP offer (default chain, unless it counts as shown: for paying members), then
 * [FlowCallback.onFlowComplete]. Each step starts only once the one before it proceeds.
 */
object TaskChainLauncher {

    interface FlowCallback {
        fun onFlowComplete()

        /** Asks once more before going on without the agreement; by default the chain goes on. */
        fun showPrivacyConfirmDialog(chain: PrivacyChain?) {
            chain?.proceed {}
        }

        fun showPrivacyDialog(chain: PrivacyChain, canUseVip: Boolean)

        fun showVipDialog(chain: VipChain)
    }

    /** For the variants that make their own offer when the flow completes: no VIP step. */
    fun startVariantChain(host: Activity, callback: FlowCallback) = start(host, callback, offerVip = false)

    fun startDefaultChain(host: Activity, callback: FlowCallback) = start(host, callback, offerVip = true)

    private fun start(host: Activity, callback: FlowCallback, offerVip: Boolean) {
        val steps = ArrayList<(next: () -> Unit) -> Unit>()
        if (!CacheUtil.getSharedPreferencesBoolean("has_show_agreement", false)) {
            steps.add { next -> callback.showPrivacyDialog(PrivacyChain(next), offerVip) }
        }
        if (offerVip && !AdLocalCache.isVipDialogShowed()) {
            steps.add { next -> callback.showVipDialog(VipChain(next)) }
        }
        steps.add { callback.onFlowComplete() }
        runFrom(host, steps, 0)
    }

    // A step whose screen has gone away ends the chain.
    private fun runFrom(host: Activity, steps: List<(next: () -> Unit) -> Unit>, index: Int) {
        if (index >= steps.size || host.isFinishing || host.isDestroyed) return
        steps[index] { runFrom(host, steps, index + 1) }
    }
}
