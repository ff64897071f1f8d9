package unnamed

import android.app.Activity
import com.jallenia.base.util.CacheUtil
import com.pelsavel.android.me.repository.localcache.AdLocalCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskChainLauncherTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val steps = ArrayList<String>()
    private var privacy: PrivacyChain? = null
    private var vip: VipChain? = null

    private val callback = object : TaskChainLauncher.FlowCallback {
        override fun onFlowComplete() { steps.add("complete") }
        override fun showPrivacyDialog(chain: PrivacyChain, canUseVip: Boolean) { steps.add("privacy"); privacy = chain }
        override fun showVipDialog(chain: VipChain) { steps.add("vip"); vip = chain }
    }

    @Test
    fun runsPrivacyThenVipThenCompletesEachOnlyWhenTheStepBeforeGoesOn() {
        TaskChainLauncher.startDefaultChain(host, callback)
        assertEquals(listOf("privacy"), steps)

        privacy!!.proceed {}
        assertEquals(listOf("privacy", "vip"), steps)
        vip!!.onDenied()
        vip!!.onDenied()
        assertEquals(listOf("privacy", "vip", "complete"), steps)
    }

    @Test
    fun skipsTheAgreementOnceAcceptedAndTheOfferInTheVariantChain() {
        CacheUtil.updateSharedPreferencesBoolean("has_show_agreement", true)
        TaskChainLauncher.startVariantChain(host, callback)
        assertEquals(listOf("complete"), steps)
        // a paying member's start marks the offer as shown
        AdLocalCache.setVipDialogShowed(true)
        TaskChainLauncher.startDefaultChain(host, callback)
        assertEquals(listOf("complete", "complete"), steps)
    }
}
