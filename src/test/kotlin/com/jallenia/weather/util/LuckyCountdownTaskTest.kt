/*
 * Robolectric test that calls LuckyCountdownTask.run directly, as a timer tick would. It checks
 * the count text, the locked button and the hidden close icon before and at zero.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Timer
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class LuckyCountdownTaskTest {
    @Test
    fun countsDownAndUnlocksTheButtonAtZero() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val count = TextView(activity)
        val button = TextView(activity).apply { isEnabled = false }
        val close = ImageView(activity).apply { visibility = View.GONE }
        // The shared counter the task decrements: starting at 2, one run shows 1 and a second run
        // reaches 0.
        val num = Ref.IntRef().apply { element = 2 }
        // The test never schedules the task on this Timer. It calls run itself, so no waiting is
        // needed.
        val task = LuckyCountdownTask(activity, num, count, button, close, Timer())

        task.run()
        assertEquals("1", count.text.toString())
        assertEquals(View.VISIBLE, count.visibility)
        assertFalse(button.isEnabled)
        assertEquals(View.GONE, close.visibility)

        // At zero the button unlocks, the count hides and the close icon appears.
        task.run()
        assertEquals(0, num.element)
        assertTrue(button.isEnabled)
        assertEquals(View.GONE, count.visibility)
        assertEquals(View.VISIBLE, close.visibility)
        // cancel() was called: a cancelled task refuses to be cancelled again.
        assertFalse(task.cancel())
    }
}
