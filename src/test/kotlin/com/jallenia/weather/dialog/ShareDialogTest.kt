/*
 * Captures the host screen with ScreenCaptureUtil, opens ShareDialog and checks that the dialog's
 * share view model holds that same bitmap instance. It then taps the WeChat button with no WeChat
 * client present, and expects the not-installed toast and the dialog gone from its fragment
 * manager. TestApp.start and stop bracket the test.
 */
package com.jallenia.weather.dialog

import android.view.View
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.util.ScreenCaptureUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun offersTheCaptureToWeChat() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().visible().get()
        ScreenCaptureUtil.screenCapture(host)
        val captured = ScreenCaptureUtil.bitmap
        assertNotNull(captured)

        val dialog = ShareDialog()
        dialog.show(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // Reaches the dialog's view model through its private Kotlin getter by reflection; the
        // name getMShareViewModel follows from a property called mShareViewModel, so renaming that
        // property breaks this lookup.
        val shareData = ShareDialog::class.java.getDeclaredMethod("getMShareViewModel").apply { isAccessible = true }
            .invoke(dialog) as com.jallenia.weather.ui.share.ShareViewModel
        assertSame(captured, shareData.shareData.value)

        // WeChat is not installed here: the code says so and the sheet closes.
        dialog.requireDialog().findViewById<View>(R.id.btn_wechat).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }
}
