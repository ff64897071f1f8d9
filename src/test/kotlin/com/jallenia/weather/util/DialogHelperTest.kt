/*
 * Robolectric tests that open two DialogHelper dialogs over a FragmentHostActivity and drive them
 * through the main looper. The close-ad test opens a fresh dialog for each of three choices,
 * clicks that choice and checks the dialog closed. The support test brackets the dialog's timed
 * self-dismissal.
 */
package com.jallenia.weather.util

import android.view.View
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** DialogHelper's dialogs that no screen of this flavour opens: close-ad (J-AD-11), support (J-EARN-20). */
@RunWith(RobolectricTestRunner::class)
class DialogHelperTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    /** The close-ad dialog: each choice closes it and says which was taken; no feed leaves a gap. */
    @Test
    fun eachChoiceClosesTheDialogAndIsHeard() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        for (choice in listOf(R.id.tv_watch_video, R.id.tv_vip, R.id.iv_close)) {
            // Each callback appends its own word, so the final list shows that each click reached
            // only its own callback, in click order.
            val dialog = DialogHelper.showCloseAdDialog(host, { heard += "video" }, { heard += "vip" }, { heard += "close" })
            // Runs posted work so anything the dialog queues when shown has happened before its
            // views are checked.
            ShadowLooper.idleMainLooper()
            // Checked on every pass, since each pass opens a new dialog.
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_ad_content).visibility)
            dialog.findViewById<View>(choice).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("video", "vip", "close"), heard)
    }

    @Test
    fun theSupportDialogClosesItselfAfterThreeSeconds() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        // !! fails the test if showSupportDialog returns null for this host.
        val dialog = DialogHelper.showSupportDialog(host)!!
        // Advancing 2.9 s leaves the dialog open, and another 0.2 s (3.1 s in all) closes it. This
        // brackets the three-second delay without pinning it to the millisecond.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(dialog.isShowing)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
    }
}
