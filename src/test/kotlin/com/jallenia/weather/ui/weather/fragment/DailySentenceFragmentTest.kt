/*
 * Opens the daily-sentence fragment in the stub activity after initProjectConfig. It checks that
 * the content text holds more than ten characters and that the back button finishes the host
 * activity. This class calls no TestApp start or stop, only initProjectConfig.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import android.widget.TextView
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.ui.openInStub
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The daily sentence opened from the calendar tab. */
@RunWith(RobolectricTestRunner::class)
class DailySentenceFragmentTest {

    @Test
    fun showsASentenceAndCloses() {
        initProjectConfig()
        val activity = openInStub(DailySentenceFragment::class.java.name)
        assertTrue(activity.findViewById<TextView>(R.id.must_content_tv).text.length > 10)
        activity.findViewById<View>(R.id.iv_back).performClick()
        idleMain()
        assertTrue(activity.isFinishing)
    }
}
