/*
 * Adds a reminder, or edits a stored one. initView reads REMINDER_ID and wires the clicks, and
 * loadData fills the fields from the stored reminder when editing. The two pickers write the
 * shared date and timeString, and save checks them and hands a Reminder to
 * reminderViewModel.saveReminder. The pickers, the load and save all share date and timeString, so
 * a load that finishes after the user has picked a value replaces that value.
 */
package com.jallenia.weather.ui.earn.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAddRemindBinding
import com.jallenia.weather.extension.closeKeyboard
import com.jallenia.weather.ui.room.DatabaseHelper
import com.jallenia.weather.ui.room.Reminder
import com.jallenia.weather.ui.room.ReminderRepository
import com.jallenia.weather.ui.room.ReminderViewModelFactory
import com.jallenia.weather.ui.weather.viewmodel.ReminderViewModel
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.clickDelay
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adds a weather reminder (title, note, day, time), or with the extra REMINDER_ID edits that one.
 */
class AddRemindActivity : AdBaseActivity<BaseViewModel<*>, ActivityAddRemindBinding>() {

    /**
     * The view model is built lazily over the reminder DAO of the Room database, on first access.
     */
    private val reminderViewModel: ReminderViewModel by viewModels {
        ReminderViewModelFactory(ReminderRepository(DatabaseHelper.getDatabase(this).reminderDao()))
    }

    /** The reminder being edited; 0 while adding. */
    private var reminderId = 0
    /**
     * The chosen day. It is null until picked or loaded, and save refuses to run while it is null.
     * It also seeds where the pickers start.
     */
    private var date: Date? = null
    /**
     * "HH:mm", zero-padded. An empty value means no time has been chosen yet.
     */
    private var timeString = ""
    /**
     * Kept so the custom layout's confirm and cancel buttons, wired while building, can reach the
     * built picker. It is replaced on each showPicker.
     */
    private var picker: TimePickerView? = null

    override fun getLayoutId(): Int = R.layout.activity_add_remind

    override fun initView() {
        // A missing extra gives 0, which means add mode.
        reminderId = intent.getIntExtra(REMINDER_ID, 0)
        mDataBinding.tvPageTitle.text = if (reminderId != 0) "编辑提醒" else "添加提醒"
        mDataBinding.ivBack.clickDelay { finish() }
        mDataBinding.llDate.clickDelay {
            closeKeyboard()
            // Shows only the year, month and day wheels.
            showPicker(booleanArrayOf(true, true, true, false, false, false)) { picked ->
                date = picked
                mDataBinding.tvDate.text = CommonUtil.getDateStr2(picked)
            }
        }
        mDataBinding.llTime.clickDelay {
            closeKeyboard()
            // Shows only the hour and minute wheels. Only the hour and minute of the picked Date
            // are kept.
            showPicker(booleanArrayOf(false, false, false, true, true, false)) { picked ->
                val c = Calendar.getInstance().apply { time = picked }
                // For example, 7:03 becomes "07:03".
                timeString = String.format(Locale.CHINA, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
                mDataBinding.tvTime.text = timeString
            }
        }
        mDataBinding.btnSave.clickDelay { save() }
    }

    override fun initDataObserver() {
    }

    override fun loadData() {
        // In add mode there is nothing stored to load.
        if (reminderId == 0) return
        reminderViewModel.loadReminder(reminderId) { reminder ->
            if (reminder == null) {
                ToastUtil.showShort("提醒不存在或已删除")
                finish()
                return@loadReminder
            }
            mDataBinding.etTitle.setText(reminder.title)
            mDataBinding.etMessage.setText(reminder.message)
            date = reminder.date
            timeString = reminder.timeString
            mDataBinding.tvDate.text = CommonUtil.getDateStr2(reminder.date)
            mDataBinding.tvTime.text = reminder.timeString
        }
    }

    /**
     * Checks run in order (title, then date, then time), and only the first that fails shows its
     * toast. The Reminder carries reminderId, which is 0 when adding.
     */
    private fun save() {
        val title = mDataBinding.etTitle.text.toString().trim()
        val day = date
        when {
            title.isEmpty() -> ToastUtil.showShort("请输入提醒标题")
            day == null -> ToastUtil.showShort("请选择提醒日期")
            timeString.isEmpty() -> ToastUtil.showShort("请选择提醒时间")
            else -> {
                val reminder = Reminder(
                    id = reminderId,
                    title = title,
                    message = mDataBinding.etMessage.text.toString().trim(),
                    date = day,
                    timeString = timeString
                )
                reminderViewModel.saveReminder(reminder) {
                    ToastUtil.showShort(if (reminderId != 0) "修改成功" else "添加成功")
                    finish()
                }
            }
        }
    }

    /** A picker with the wheels of [type] (year … second), starting at the chosen day or now. */
    private fun showPicker(type: BooleanArray, onPicked: (Date) -> Unit) {
        // Both pickers start from date when one is set; otherwise they start from now.
        val start = Calendar.getInstance().apply { date?.let { time = it } }
        picker = TimePickerBuilder(this) { picked, _ -> onPicked(picked) }
            .setType(type)
            .setContentTextSize(18)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.5f)
            .setLayoutRes(R.layout.pickerview_reminder_time) { v ->
                v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                    // returnData sends the wheels' current value to the builder's callback, so the
                    // picked value reaches onPicked before the picker closes.
                    picker?.returnData()
                    picker?.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { picker?.dismiss() }
            }
            .setDecorView(window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
            .build()
        // The date is set before show, so the wheels open on start.
        picker?.setDate(start)
        picker?.show()
    }

    companion object {
        const val REMINDER_ID = "REMINDER_ID"
    }
}
