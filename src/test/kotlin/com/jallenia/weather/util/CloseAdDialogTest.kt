package com.jallenia.weather.util

import android.view.View
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.TestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The close-ad dialog (J-AD-11): each choice closes it and says which was taken; no feed leaves a gap. */
@RunWith(RobolectricTestRunner::class)
class CloseAdDialogTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun eachChoiceClosesTheDialogAndIsHeard() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        val heard = mutableListOf<String>()
        for (choice in listOf(R.id.tv_watch_video, R.id.tv_vip, R.id.iv_close)) {
            val dialog = DialogHelper.showCloseAdDialog(host, { heard += "video" }, { heard += "vip" }, { heard += "close" })
            ShadowLooper.idleMainLooper()
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_ad_content).visibility)
            dialog.findViewById<View>(choice).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("video", "vip", "close"), heard)
    }
}
