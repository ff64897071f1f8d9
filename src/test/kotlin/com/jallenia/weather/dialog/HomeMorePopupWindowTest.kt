package com.jallenia.weather.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.jallenia.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home page's "more" menu (J-HOME-10): each row reports its position and closes the menu. */
@RunWith(RobolectricTestRunner::class)
class HomeMorePopupWindowTest {

    @Test
    fun eachRowReportsItsPositionAndClosesTheMenu() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val anchor = ImageView(activity)
        activity.setContentView(anchor)
        val chosen = arrayListOf<Int>()

        listOf(R.id.ll_city, R.id.ll_refresh_gap, R.id.ll_feedback).forEach { row ->
            val popup = HomeMorePopupWindow(anchor) { chosen += it }
            popup.show()
            assertTrue(popup.isShowing)
            popup.contentView.findViewById<View>(row).performClick()
            assertFalse(popup.isShowing)
        }

        assertEquals(listOf(0, 1, 2), chosen)
    }
}
