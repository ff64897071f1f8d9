/*
 * Opens AlarmFragment and DressingRuleFragment in StubActivity after initProjectConfig. setUp
 * makes every ShadowMediaPlayer source report a 600 ms clip with no preparation delay, so media
 * these pages load can be prepared under Robolectric. Icons are checked by the resource id their
 * drawables were created from.
 */
package com.jallenia.weather.ui.tool.fragment

import android.widget.ImageView
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.ui.openInStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Tool pages the tool box opens through StubActivity. */
@RunWith(RobolectricTestRunner::class)
class ToolPagesTest {

    @Before
    fun setUp() {
        initProjectConfig()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600, 0) }
    }

    /**
     * Returns the resource the image's drawable was created from, so icons can be compared by id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun alarmSwitchesOnAndOff() {
        val activity = openInStub(AlarmFragment::class.java.name)
        val alarm = activity.findViewById<ImageView>(R.id.iv_alarm)
        val button = activity.findViewById<ImageView>(R.id.iv_open)

        // The first click switches the alarm on, and both the top image and the button change to
        // their on-state drawables.
        button.performClick()
        idleMain()
        assertEquals(R.drawable.img_alarm_top2, alarm.resId())
        assertEquals(R.drawable.img_alarm_select, button.resId())

        // clickDelay lets one click through per second.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        button.performClick()
        idleMain()
        assertEquals(R.drawable.img_alarm_top, alarm.resId())
        assertEquals(R.drawable.img_alarm_btn, button.resId())
    }

    @Test
    fun dressingRulesCloseWithBack() {
        val activity = openInStub(DressingRuleFragment::class.java.name)
        // The back icon finishes the host activity itself, not just the fragment.
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        idleMain()
        assertTrue(activity.isFinishing)
    }
}
