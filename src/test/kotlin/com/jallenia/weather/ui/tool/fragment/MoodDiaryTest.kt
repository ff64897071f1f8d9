/*
 * Writes today's mood through AddMoodActivity and finds it marked on MoodDiaryFragment's calendar.
 * It then taps that day to reopen the entry read-only and deletes it after confirming the dialog.
 * Entries are kept in MMKV under MoodDiaryViewModel.KEY_MOOD_DIARY, which setUp resets to an empty
 * JSON array so each run starts with no entries. The test later looks the entry up through fresh
 * MoodDiaryViewModel instances. Clicks go through click(), which advances the clock first, and
 * calendar taps are touch events aimed at a computed cell.
 */
package com.jallenia.weather.ui.tool.fragment

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.haibin.calendarview.CalendarView
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.ui.tool.activity.AddMoodActivity
import com.jallenia.weather.ui.tool.viewmodel.MoodDiaryViewModel
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.util.CommonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar

/** The mood diary: a day's mood is written, marked on the calendar, opened again and deleted. */
@RunWith(RobolectricTestRunner::class)
class MoodDiaryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestApp.start()
        MMKVUtil.save(MoodDiaryViewModel.KEY_MOOD_DIARY, "[]")
    }

    @After
    fun tearDown() = TestApp.stop()

    private fun click(view: View) {
        // Two seconds is more than the one-second click delay the pages apply, so back-to-back
        // clicks in the test are not dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        // Idling runs the work the click posted to the main looper before the caller checks the
        // result.
        idleMain()
    }

    /** A finger's tap on [day]'s cell of the month grid (seven columns under a weekday header). */
    private fun tapDay(view: CalendarView, day: Calendar) {
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one gives the column of the month's first
        // day in a Sunday-first grid. A month that starts on Wednesday gives 3.
        val first = (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1
        // The day's grid index counts on from that column. The 10th of a month that starts on
        // Wednesday is 3 + 9 = 12, which is row 1, column 5.
        val cell = first + day.get(Calendar.DAY_OF_MONTH) - 1
        val density = view.resources.displayMetrics.density
        // x is the middle of the column, with the width split into seven equal columns.
        val x = view.width / 7f * (cell % 7 + 0.5f)
        // Rows are taken as 52dp tall under a 32dp header, aiming at the middle of the row. Row 1
        // gives (32 + 52 × 1.5) = 110dp, which is then scaled by density to pixels.
        val y = (32 + 52 * (cell / 7 + 0.5f)) * density
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // A down and an up at the same point 50 ms apart form a tap rather than a drag or a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idleMain()
    }

    @Test
    fun storesAndShowsADaysMood() {
        // The diary compares days with the device clock (android.icu), which starts at 1970 here.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        val now = Calendar.getInstance()
        // One formatted day string is used both to open the add page and to look the entry up
        // later, so both use the same key.
        val today = CommonUtil.getFormatYearMonthDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AddMoodActivity.startActivity(from, false, today)
        val add = Robolectric.buildActivity(AddMoodActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        click(add.findViewById(R.id.btn_type3))
        add.findViewById<TextView>(R.id.et_des).text = "下雨了"
        // The three-character note gives a count of 3 of 300.
        assertEquals("3/300", add.findViewById<TextView>(R.id.tv_count).text.toString())
        click(add.findViewById(R.id.btn_save))
        // Saving finishes the add page later, so isFinishing is polled.
        waitFor { add.isFinishing }

        // The diary marks today with the sad mood.
        val diary = openInStub(MoodDiaryFragment::class.java.name)
        val calendarView = diary.findViewById<CalendarView>(R.id.cv_calendar)
        // hasScheme means the selected day carries a mark. It is polled because the mark can
        // appear after the fragment opens.
        waitFor { calendarView.selectedCalendar.hasScheme() }

        // Tapping the marked day opens the entry to read or delete.
        tapDay(calendarView, now)
        val edit = Robolectric.buildActivity(AddMoodActivity::class.java, shadowOf(diary).nextStartedActivity).setup().get()
        assertEquals("难过", edit.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("下雨了", edit.findViewById<TextView>(R.id.et_des).text.toString())
        // A saved entry reopens for reading only, so the save button is gone.
        assertEquals(View.GONE, edit.findViewById<View>(R.id.btn_save).visibility)

        click(edit.findViewById(R.id.btn_del))
        // Nothing is deleted until the dialog is confirmed.
        assertTrue(MoodDiaryViewModel().findMoodBean(today) != null)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit).performClick()
        waitFor { edit.isFinishing }
        // Once the dialog's confirm button is clicked, the entry is no longer in the store.
        assertNull(MoodDiaryViewModel().findMoodBean(today))
    }
}
