/*
 * Drives AddRemindActivity through its save checks, a first save and an edit, then reads the
 * reminders back through ReminderViewModel's grouping by day. The title is checked before the
 * time: an empty form toasts for the title, and a filled one without a time toasts for the time.
 * After a save the activity finishes. A second activity opened with REMINDER_ID loads the saved
 * row, and saving it changes the title of that same single entry.
 */
package com.jallenia.weather.ui.earn.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.room.DatabaseHelper
import com.jallenia.weather.ui.room.Reminder
import com.jallenia.weather.ui.room.ReminderRepository
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.viewmodel.ReminderViewModel
import com.jallenia.weather.util.CommonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

/** Weather reminders: added and edited on their page, kept by day. */
@RunWith(RobolectricTestRunner::class)
class AddRemindActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestApp.start()
        // A fresh database for each test.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = TestApp.stop()

    /**
     * Moves the shadow clock two seconds ahead before each tap, so every tap lands at least two
     * seconds after the previous one; idling the main looper then runs what the click posted.
     */
    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        idleMain()
    }

    /**
     * The confirm button is searched for in the whole window's decor view, where the picker opened
     * by the date or time row is looked for.
     */
    private fun confirmPicker(activity: AddRemindActivity) =
        click(activity.window.decorView.findViewById(R.id.tv_confirm))

    @Test
    fun savesAndEditsAReminder() {
        val activity = Robolectric.buildActivity(AddRemindActivity::class.java).setup().get()
        click(activity.findViewById(R.id.btn_save))
        assertEquals("请输入提醒标题", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.et_title).setText("明天降温")
        activity.findViewById<EditText>(R.id.et_message).setText("带件外套")
        click(activity.findViewById(R.id.ll_date))
        // Only the date is confirmed here, so the next save fails on the missing time.
        confirmPicker(activity)
        click(activity.findViewById(R.id.btn_save))
        assertEquals("请选择提醒时间", ShadowToast.getTextOfLatestToast())
        click(activity.findViewById(R.id.ll_time))
        confirmPicker(activity)
        // The time is read back from the screen because it is whatever the picker confirmed
        // without changes.
        val time = activity.findViewById<TextView>(R.id.tv_time).text.toString()
        // The date the picker confirms by default is today, formatted by CommonUtil.getDateStr2.
        assertEquals(CommonUtil.getDateStr2(Date()), activity.findViewById<TextView>(R.id.tv_date).text.toString())
        click(activity.findViewById(R.id.btn_save))
        waitFor { activity.isFinishing }

        val viewModel = ReminderViewModel(ReminderRepository(DatabaseHelper.getDatabase(app).reminderDao()))
        var grouped: Map<Date, List<Reminder>>? = null
        viewModel.groupedReminders.observeForever { grouped = it }
        // groupedReminders is keyed by day, so one key here means the single saved reminder.
        waitFor { grouped?.size == 1 }
        val saved = grouped!!.values.single().single()
        assertEquals(listOf("明天降温", "带件外套", time), listOf(saved.title, saved.message, saved.timeString))

        val edit = Robolectric.buildActivity(AddRemindActivity::class.java,
            Intent(app, AddRemindActivity::class.java).putExtra(AddRemindActivity.REMINDER_ID, saved.id)).setup().get()
        val title = edit.findViewById<EditText>(R.id.et_title)
        waitFor { title.text.toString() == "明天降温" }
        assertEquals("编辑提醒", edit.findViewById<TextView>(R.id.tv_page_title).text.toString())
        title.setText("后天降温")
        click(edit.findViewById(R.id.btn_save))
        // The edit must update the reminder rather than add one: the flattened titles hold only
        // the new title.
        waitFor { grouped!!.values.flatten().map { it.title } == listOf("后天降温") }
    }
}
