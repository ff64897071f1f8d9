/*
 * Connects a CalendarView to CalendarViewModel: selections made by tap, the arrows, the today
 * button or setSelect arrive in onCalendarSelect and go to showDay, which asks the view model for
 * that day's Lunar, and the mSelectLunar observer fills the header, ganzhi and yi/ji. Requests
 * from the main screen that come before the views exist are parked in the pending fields and
 * replayed by loadData. The date mode lives in mIsLunarMode, and changing it reposts the current
 * Lunar so the two texts swap places. completeTaskIfAny runs on every day shown but acts only
 * while the view model's doTaskFlag is set.
 */
package com.jallenia.weather.ui.calendar.fragment

import com.haibin.calendarview.Calendar as CalendarInfo
import com.haibin.calendarview.CalendarView
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentCalendarBinding
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.calendar.viewmodel.CalendarViewModel
import com.jallenia.weather.util.clickDelay
import java.util.Calendar

/**
 * The almanac (黄历) tab: a month of days that turns by swipe or by the arrows, and the picked day's
 * lunar date, ganzhi and yi/ji. selectLunar puts the lunar date first; showTask shows a daily task
 * that is completed when a day is looked up.
 */
class CalendarFragment : AdBaseLazyFragment<CalendarViewModel, FragmentCalendarBinding>() {

    companion object {
        fun newInstance(): CalendarFragment = CalendarFragment()
    }

    /** What the main screen asked for before this tab's views existed. */
    private var pendingSelect: Triple<Int, Int, Int>? = null
    /**
     * Set when selectLunar runs before the view model exists.
     */
    private var pendingLunar = false
    /**
     * The last task handed over before the binding existed; a newer call replaces it.
     */
    private var pendingTask: TaskCenterData.PointDailyTask? = null

    override fun getLayoutId(): Int = R.layout.fragment_calendar

    override fun initView() {
        mDataBinding.cvCalendar.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // Only shows a toast; the selection stays unchanged.
            override fun onCalendarOutOfRange(calendar: CalendarInfo) {
                ToastUtil.showShort("超出可查询的日期范围")
            }

            override fun onCalendarSelect(calendar: CalendarInfo, isClick: Boolean) {
                // isClick is not checked, so selections made from code reach showDay just like
                // taps.
                showDay(calendar.year, calendar.month, calendar.day)
            }
        })
        mDataBinding.tvLastMonth.clickDelay(300) { turnMonth(-1) }
        mDataBinding.tvNextMonth.clickDelay(300) { turnMonth(1) }
        mDataBinding.tvToday.clickDelay(300) {
            val cv = mDataBinding.cvCalendar
            // The cur fields are today's date as the CalendarView knows it.
            cv.scrollToCalendar(cv.curYear, cv.curMonth, cv.curDay, true)
        }
        mDataBinding.tvSolarMode.clickDelay(300) { mViewModel.switchDateMode(false) }
        mDataBinding.tvLunarMode.clickDelay(300) { mViewModel.switchDateMode(true) }
    }

    override fun loadData() {
        // Replays the mode first, then the task, then the selection, so the replayed day is drawn
        // in the requested mode and counts toward the task.
        if (pendingLunar) selectLunar()
        pendingTask?.let { showTask(it) }
        pendingSelect?.let { (y, m, d) -> setSelect(y, m, d) }
        // Cleared after the replay so that a later loadData does not repeat the requests.
        pendingLunar = false
        pendingTask = null
        pendingSelect = null
    }

    override fun initDataObserver() {
        mViewModel.mSelectLunar.observe(this) { lunar ->
            val solar = lunar.solar
            val solarText = "${solar.year}年${solar.month}月${solar.day}日 周${lunar.weekInChinese}"
            val lunarText = "农历${lunar.monthInChinese}月${lunar.dayInChinese}"
            // The mode is read when drawing, which is why the mode observer reposts the same
            // Lunar.
            val lunarFirst = mViewModel.mIsLunarMode.value == true
            mDataBinding.tvMonth.text = "${solar.year}年${solar.month}月"
            mDataBinding.tvDayMain.text = if (lunarFirst) lunarText else solarText
            mDataBinding.tvDaySub.text = if (lunarFirst) solarText else lunarText
            // jieQi is empty on days without a solar term, so the suffix is added only when there
            // is one.
            val jieQi = lunar.jieQi
            mDataBinding.tvGanzhi.text = "${lunar.yearGan}${lunar.yearZhi}年 ${lunar.monthGan}${lunar.monthZhi}月 " +
                "${lunar.dayGan}${lunar.dayZhi}日 〔属${lunar.yearShengXiao}〕" + if (jieQi.isNotEmpty()) " $jieQi" else ""
            mDataBinding.tvYi.text = lunar.dayYi.joinToString(" ")
            mDataBinding.tvJi.text = lunar.dayJi.joinToString(" ")
        }
        mViewModel.mIsLunarMode.observe(this) { lunarMode ->
            mDataBinding.tvSolarMode.isSelected = !lunarMode
            mDataBinding.tvLunarMode.isSelected = lunarMode
            // Redraw the day with the other date first.
            mViewModel.mSelectLunar.value?.let { mViewModel.mSelectLunar.value = it }
        }
    }

    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }

    private fun showDay(year: Int, month: Int, day: Int) {
        mViewModel.getLunarByDate(Calendar.getInstance().apply {
            // clear() zeroes the time fields so the Date is midnight of that day; the month
            // arrives 1-based and Calendar wants 0-based, so month 3 is set as 2.
            clear()
            set(year, month - 1, day)
        }.time)
        completeTaskIfAny()
    }

    private fun turnMonth(delta: Int) {
        // Starting from day 1 before adding keeps a move from the 31st from spilling past the end
        // of the next month; the new month opens with its 1st selected.
        val selected = mDataBinding.cvCalendar.selectedCalendar
        val c = Calendar.getInstance().apply {
            clear()
            set(selected.year, selected.month - 1, 1)
            add(Calendar.MONTH, delta)
        }
        // Calendar.MONTH is 0-based, hence the +1; the year carries over on wrap, so month 12 plus
        // one becomes month 1 of the next year.
        mDataBinding.cvCalendar.scrollToCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1, true)
    }

    /** Shows the month of the day and picks it. */
    fun setSelect(year: String, month: String, day: String) {
        // Padded text such as "03" parses to 3; any non-numeric part leaves the selection as it
        // is.
        val y = year.toIntOrNull() ?: return
        val m = month.toIntOrNull() ?: return
        val d = day.toIntOrNull() ?: return
        setSelect(y, m, d)
    }

    fun setSelect(year: Int, month: Int, day: Int) {
        // The binding is null before the view is built; the request is kept for loadData, and the
        // latest call wins.
        if (mDataBinding == null) {
            pendingSelect = Triple(year, month, day)
            return
        }
        mDataBinding.cvCalendar.scrollToCalendar(year, month, day, true)
    }

    /** Puts the lunar date first. */
    fun selectLunar() {
        // Only the view model is needed here, so this waits on mViewModel instead of the binding.
        if (mViewModel == null) {
            pendingLunar = true
            return
        }
        mViewModel.switchDateMode(true)
    }

    /** Shows [task]; looking up a day completes it and pays its reward. */
    fun showTask(task: TaskCenterData.PointDailyTask) {
        if (mDataBinding == null) {
            pendingTask = task
            return
        }
        // Stored on the view model, which completeTaskIfAny later passes to completeDayTask;
        // initDoTaskFlag runs only after both fields are set.
        mViewModel.task = task
        mViewModel.fromEarn = true
        mViewModel.initDoTaskFlag()
        mDataBinding.tvTask.text = "任务：查看任意一天的黄历，完成后领取奖励"
        mDataBinding.tvTask.setVisibility()
    }

    private fun completeTaskIfAny() {
        // Returns at once unless the view model's doTaskFlag is set, so looking at days without a
        // task does nothing here.
        if (!mViewModel.doTaskFlag) return
        mViewModel.completeDayTask(mViewModel.task) { data ->
            ToastUtil.showShort("任务完成，获得${data.receivePoint}金币")
        }
        // The task line is hidden right after the request is made, before its callback runs; the
        // toast appears only when the callback delivers data.
        mDataBinding.tvTask.setGone()
    }

}
