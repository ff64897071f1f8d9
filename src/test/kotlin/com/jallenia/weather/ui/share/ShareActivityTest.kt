/*
 * Drives the share flow under Robolectric. A life-index detail page is opened with area, code,
 * location and index extras. Its share icon stores a screen capture in ScreenCaptureUtil.bitmap
 * and starts ShareActivity, and the share page is then built from that recorded intent. The test
 * checks that the share page shows the very Bitmap that was captured, that the WeChat option only
 * shows a toast when the client is absent, and that cancel finishes the page. TestApp.start and
 * stop bracket the test so each run gets fresh app setup.
 */
package com.jallenia.weather.ui.share

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.util.ScreenCaptureUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The qualifiers fix the screen size and density for the layouts and the capture.
 */
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    @Test
    fun sharesTheCapturedScreenToWeChat() {
        val life = Robolectric.buildActivity(
            LifeDetailActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), LifeDetailActivity::class.java)
                .putExtra("areaName", "广州").putExtra("code", "440100").putExtra("lon", "113.26").putExtra("lat", "23.13")
                .putExtra("lifeIndexType", "uv").putExtra("tem", "26")
        ).setup().visible().get()
        // waitFor polls until the title has text, so the page's data is shown before the share
        // icon is clicked.
        waitFor { life.findViewById<android.widget.TextView>(R.id.tv_title).text.isNotEmpty() }

        life.findViewById<ImageView>(R.id.iv_share).performClick()
        // The capture is read from a shared static right after the click, so the click must have
        // stored it before returning.
        val captured = ScreenCaptureUtil.bitmap
        assertNotNull(captured)
        val next = shadowOf(life).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, next.component!!.className)

        // Building ShareActivity from the recorded intent gives it exactly the extras the detail
        // page sent.
        val share = Robolectric.buildActivity(ShareActivity::class.java, next).setup().visible().get()
        // Idling runs work posted to the main looper, such as setting the image, before the view
        // is read.
        ShadowLooper.idleMainLooper()
        val shown = share.findViewById<ImageView>(R.id.iv_share_img).drawable as BitmapDrawable
        // assertSame checks identity, not equal pixels, so the page must display the stored Bitmap
        // object itself and not a copy.
        assertSame(captured, shown.bitmap)

        // WeChat is not installed here: the code says so instead of sharing.
        share.findViewById<android.view.View>(R.id.ll_share_weixin).performClick()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // Idling after cancel lets any posted finish run before isFinishing is read.
        share.findViewById<android.view.View>(R.id.tv_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, share.isFinishing)
    }
}
