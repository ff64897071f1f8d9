/*
 * Tests RemindFragment's reminder list over a Room database seeded in setUp with two reminders on
 * one day, hosted through openInStub. Confirmation dialogs are answered through their tv_exit
 * view, taken from ShadowDialog's latest dialog. Results are read from the adapter's item count,
 * from toasts and from started intents.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.ui.earn.activity.AddRemindActivity
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.ui.room.DatabaseHelper
import com.jallenia.weather.ui.room.Reminder
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** The reminders tab: its list by day, deleting after confirming, the calendar hand-off and adding. */
@RunWith(RobolectricTestRunner::class)
class RemindFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestApp.start()
        // Clears the DatabaseHelper singleton by reflection, so getDatabase builds a new database
        // for this test's application rather than reusing one from an earlier test.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val dao = DatabaseHelper.getDatabase(app).reminderDao()
        // clear() zeroes every field first, so the date is midnight of 1 June 2025 local time and
        // both reminders share the day.
        val day = Calendar.getInstance().apply { clear(); set(2025, Calendar.JUNE, 1) }.time
        dao.insert(Reminder(title = "降温", message = "", date = day, timeString = "07:30"))
        dao.insert(Reminder(title = "下雨", message = "带伞", date = day, timeString = "08:00"))
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun listsDeletesAndAddsReminders() {
        val activity = openInStub(RemindFragment::class.java.name)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // One day header, an ad slot after the first day, and the two reminders.
        waitFor { list.adapter!!.itemCount == 4 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_no_data).visibility)

        // Adding to the system calendar asks first; no calendar app is installed here.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_message).performClick()
        // idleMain lets the dialog show before it is looked up.
        idleMain()
        // tv_exit confirms, and with no calendar app the toast "未找到日历应用" follows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit).performClick()
        assertEquals("未找到日历应用", ShadowToast.getTextOfLatestToast())

        // Position 1 is a reminder row after the day header; its delete button asks for
        // confirmation the same way.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
        idleMain()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit).performClick()
        // Deleting one reminder leaves three items.
        waitFor { list.adapter!!.itemCount == 3 }

        // Two seconds get past the add button's repeat-click guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.ll_add).performClick()
        // Waits for the start instead of reading it straight after the click.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AddRemindActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
