/*
 * Feeds a fixed square wave through ShadowAudioRecord into NoiseCheckActivity. After measuring
 * starts it checks the decibel, level, maximum and button labels. RECORD_AUDIO is granted first.
 * The activity is reached through its gotoNoiseCheckActivity helper from a plain Activity, and the
 * recorded intent is used to build it.
 */
package com.jallenia.weather.ui.tool.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** The noise meter reads the microphone's level in decibels. */
@RunWith(RobolectricTestRunner::class)
class NoiseCheckActivityTest {

    @Test
    fun measuresTheSoundLevel() {
        initProjectConfig()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A steady tone of amplitude ±3000: 20·log10(3000) ≈ 70 dB.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                // Even samples are +3000 and odd ones -3000, so every sample's magnitude is 3000
                // whatever offset or size is asked for.
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = if (i % 2 == 0) 3000 else -3000
                // Returning sizeInShorts reports a full read on every call.
                return sizeInShorts
            }
        })
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        NoiseCheckActivity.gotoNoiseCheckActivity(from, 0)
        val activity = Robolectric.buildActivity(NoiseCheckActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Before measuring starts, the reading shows two dashes.
        assertEquals("--", activity.findViewById<TextView>(R.id.tv_decibel).text.toString())

        activity.findViewById<TextView>(R.id.btn_start).performClick()
        val decibel = activity.findViewById<TextView>(R.id.tv_decibel)
        // Readings arrive later than the click, so the test polls until the placeholder is
        // replaced.
        waitFor { decibel.text.toString() != "--" }
        assertEquals("70", decibel.text.toString())
        // The expected level text comes from the activity's own levelOf(70), so the test follows
        // whatever bands that function uses.
        assertEquals(NoiseCheckActivity.levelOf(70), activity.findViewById<TextView>(R.id.tv_level).text.toString())
        // With a steady tone, the maximum equals the current reading.
        assertEquals("70", activity.findViewById<TextView>(R.id.tv_max).text.toString())
        // Once measuring runs, the start button shows the stop label.
        assertEquals("停止检测", activity.findViewById<TextView>(R.id.btn_start).text.toString())
    }
}
