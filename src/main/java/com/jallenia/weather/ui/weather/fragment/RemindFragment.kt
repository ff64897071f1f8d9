/*
 * Lists the user's reminders from the reminder DAO through ReminderViewModel, and lets each row be
 * edited, deleted or sent to the system calendar app. initView builds the adapter with three row
 * callbacks and puts the add button behind a reward video. initDataObserver then passes each
 * grouped emission to the adapter as one flat list. lazyLoadData starts a feed ad in flAd.
 */
package com.jallenia.weather.ui.weather.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.CalendarContract
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentRemindBinding
import com.jallenia.weather.ui.earn.activity.AddRemindActivity
import com.jallenia.weather.ui.room.DatabaseHelper
import com.jallenia.weather.ui.room.Reminder
import com.jallenia.weather.ui.room.ReminderRepository
import com.jallenia.weather.ui.room.ReminderViewModelFactory
import com.jallenia.weather.ui.weather.adapter.ReminderAdapter
import com.jallenia.weather.ui.weather.viewmodel.ReminderViewModel
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.clickDelay
import java.util.Calendar
import com.jallenia.weather.base.AdBannerHelper

class RemindFragment :
    AdBaseLazyFragment<AirQualityViewModel, FragmentRemindBinding>() {
    /**
     * The delegate is lazy, so requireContext() and the database lookup run only on first access,
     * which must come after the fragment is attached.
     */
    val viewModel: ReminderViewModel by viewModels {
        ReminderViewModelFactory(
            ReminderRepository(
                DatabaseHelper.getDatabase(requireContext()).reminderDao()
            )
        )
    }
    /**
     * Assigned in initView; the observer callback uses it, so initView must run before the first
     * emission arrives.
     */
    private lateinit var mAdapter: ReminderAdapter

    override fun initView() {
        mAdapter = ReminderAdapter(
            onEditClick = { reminder ->
                val intent = Intent(requireContext(), AddRemindActivity::class.java)
                intent.putExtra("REMINDER_ID", reminder.id)
                startActivity(intent)
            },
            onDeleteClick = { reminder ->
                DialogHelper.showDeleteDialog(requireActivity()) {
                    // Only the stored record is deleted here; the row leaves the list when
                    // groupedReminders emits again.
                    viewModel.deleteReminder(reminder.id)
                }.show()
            },
            onRemindClick = { reminder ->
                DialogHelper.showDeleteDialog(
                    requireActivity(),
                    title = "天气时间提醒设置",
                    des = "确定将天气时间提醒加入系统日历日程吗？"
                ) {
                    // The calendar handoff runs only after the user confirms this dialog.
                    addReminderToSystemCalendar(reminder)
                }.show()
            }
        )

        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.recyclerView.adapter = mAdapter
        mDataBinding.llAdd.clickDelay {
            // The add page opens from onReward, or from onResult when the code is -100; any other
            // code leaves the user here.
            AdBannerHelper.showRewardVideo(activity = requireActivity(), onReward = {
                startActivity(Intent(requireContext(), AddRemindActivity::class.java))
            }, onResult = { code ->
                // only this failure code still opens the add page
                if (code == -100) {
                    startActivity(Intent(requireContext(), AddRemindActivity::class.java))
                }
            })
        }
    }


    /**
     * Nothing is written to the calendar directly: the intent opens a calendar app's insert screen
     * with these fields filled in. For example, a date of the 3rd with timeString "09:05" gives a
     * start on the 3rd at 09:05. Seconds and milliseconds come from reminder.date. A non-numeric
     * part makes toInt throw.
     */
    fun addReminderToSystemCalendar(reminder: Reminder) {

        val intent = Intent(Intent.ACTION_INSERT).apply {
            data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.Events.TITLE, reminder.title)
            putExtra(CalendarContract.Events.DESCRIPTION, reminder.message)

            val calendar = Calendar.getInstance().apply {
                time = reminder.date
                val hour = reminder.timeString.substringBefore(":").toInt()
                val minute = reminder.timeString.substringAfter(":").toInt()
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }

            // Only a start time is passed, so the calendar app picks the event's end.
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendar.timeInMillis)
            putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            putExtra(CalendarContract.Reminders.MINUTES, 15) // 15分钟提前提醒
            putExtra(
                CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT
            )
        }

        // 检查是否有可用的日历应用
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtil.showShort("未找到日历应用")
        }
    }

    /**
     * The cast throws ClassCastException unless the host activity is an AdBaseActivity.
     */
    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(
            mDataBinding.flAd
        )
    }


    override fun getLayoutId(): Int = R.layout.fragment_remind

    @SuppressLint("SetTextI18n")
    override fun loadData() {

    }

    override fun initDataObserver() {
        viewModel.groupedReminders.observe(this) { grouped ->
            mDataBinding.ivNoData.isVisible = grouped.isNullOrEmpty()
            val flattenedList = grouped!!.toList()
            mAdapter.submitFlattenedList(flattenedList)
        }
    }

}
