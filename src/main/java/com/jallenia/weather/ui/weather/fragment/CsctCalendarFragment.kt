/*
 * Shows one calendar day per ViewPager2 page and extends the list of days at whichever end the
 * user drags toward. The adapter's Date list is the shared state: initView and the date picker
 * fill it around a centre date, the page callback prepends or appends a few days near either edge,
 * and onPageSelected turns the selected date into Gregorian and lunar header text. The
 * isPreloading flag blocks button drags and further extensions while the list is being changed.
 */
package com.jallenia.weather.ui.weather.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.base.util.LoadingUtils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentCsctCalendarBinding
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.ui.calendar.adapter.CalendarViewPageAdapter
import com.jallenia.weather.ui.calendar.adapter.OldAlmanacAdapter
import com.jallenia.weather.ui.calendar.viewmodel.CalendarViewModel
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.clickDelay
import com.didichuxing.doraemonkit.util.ColorUtils
import com.gyf.immersionbar.ImmersionBar
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.nlf.calendar.Lunar
import java.util.Calendar
import java.util.Date

class CsctCalendarFragment : AdBaseLazyFragment<CalendarViewModel, FragmentCsctCalendarBinding>() {
    /**
     * Set by both preload methods and reset only from a posted runnable, so it stays true for the
     * rest of the message that changed the list.
     */
    private var isPreloading = false //是否正在预加载 防止多次触发

    /**
     * Rebuilt on every showDatePickerDialog call; the dialog's confirm, cancel and calendar-toggle
     * listeners read this field, so it must be assigned before the dialog is shown.
     */
    private lateinit var picker: TimePickerView
    private var mDate = Date()
    /**
     * Its data list is in date order and page position N shows data[N], which setUI and the date
     * picker read back.
     */
    private val mAdapter: OldAlmanacAdapter by lazy {
        OldAlmanacAdapter()
    }

    private var pageAdapter = CalendarViewPageAdapter()

    // 预加载阈值：距离边界多少项时开始预加载
    private val preLoadCount = 3

    override fun getLayoutId(): Int {
        return R.layout.fragment_csct_calendar
    }

    override fun initDataObserver() {
        mViewModel.mShowLoading.observe(this){
            if (it){
                LoadingUtils.showLoadingDialog(requireContext())
            }else{
                LoadingUtils.closeDialog()
            }
        }
    }

    override fun initView() {
        initViewPager()
        // A positive fake-drag offset moves ViewPager2 toward the previous page and a negative one
        // toward the next, in left-to-right layout; clicks are dropped while a preload is changing
        // the list.
        clickDelay(mDataBinding.ivLast, clickDelay = 500) {
            if (isPreloading) {
                return@clickDelay
            }
            mDataBinding.viewPager.beginFakeDrag()
            if (mDataBinding.viewPager.fakeDragBy(800f)) {
                mDataBinding.viewPager.endFakeDrag()
            }
        }

        clickDelay(mDataBinding.ivNext, clickDelay = 500) {
            if (isPreloading) {
                return@clickDelay
            }
            mDataBinding.viewPager.beginFakeDrag()
            if (mDataBinding.viewPager.fakeDragBy(-800f)) {
                mDataBinding.viewPager.endFakeDrag()
            }
        }

        mDataBinding.tvDateFilter.setOnClickListener {
            //选择日期
            showDatePickerDialog {
                // A confirmed date replaces the whole list with a new range built around it and
                // jumps to its middle without animation, so paging restarts from the chosen day.
                setUI(date = it)
                val datesBetweenWithDay = CommonUtil.getDatesBetweenWithDay(it, 1)
                mAdapter.setList(datesBetweenWithDay)
                mDataBinding.viewPager.setCurrentItem(datesBetweenWithDay.size / 2, false)
            }

        }

        // Position size / 2 is the middle entry, for example 2 in a 5-entry list, leaving room to
        // page both ways before any preload.
        val datesBetweenWithDay = CommonUtil.getDatesBetweenWithDay(mDate, 1)
        mAdapter.setList(datesBetweenWithDay)
        mDataBinding.viewPager.setCurrentItem(datesBetweenWithDay.size / 2, false)

    }

    private fun initViewPager() {
        mDataBinding.viewPager.run {
            adapter = mAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (isPreloading) return // 如果正在预加载，则跳过本次处理

                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        // Checked once as a drag starts. With 30 dates, positions 27 (30 - 3) and
                        // above append; otherwise positions 0 to 3 prepend. The append test comes
                        // first, so in a 5-date list position 2 appends even though it is also
                        // near the start.
                        val currentPosition = mDataBinding.viewPager.currentItem
                        // 向右滑动接近末尾时预加载
                        if (currentPosition >= (maxOf(
                                mAdapter.data.size - preLoadCount, 0
                            ))
                        ) {
                            preloadNextItem()
                        } else if (currentPosition <= preLoadCount) { // 向左滑动接近开头时预加载
                            preloadLastItem()
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setUI(date = mAdapter.data[position])
                }

            })
        }
    }

    //向左预加载
    private fun preloadLastItem() {
        // If the first date is the 10th, the range passed to getDatesBetween runs from the 6th (10
        // - (3 + 1)) to the 9th, so only days before the old first date are inserted at index 0.
        isPreloading = true
        var firstDate = mAdapter.data.first()
        val preloadEndDate = CommonUtil.getOldDate(firstDate, -(preLoadCount + 1))
        firstDate = CommonUtil.getOldDate(firstDate, -1)


        val datesBetween = CommonUtil.getDatesBetween(preloadEndDate, firstDate)
        mAdapter.addData(0, datesBetween)

        // Cleared in a posted runnable rather than here, so scroll-state callbacks still running
        // in the current message see the flag set and do not start another preload.
        mDataBinding.viewPager.post {
            isPreloading = false
        }
    }

    //向右预加载
    private fun preloadNextItem() {
        // Mirrors preloadLastItem: with a last date of the 20th it appends the range from the 21st
        // to the 24th (20 + 3 + 1).
        isPreloading = true
        val lastDate = mAdapter.data.last()
        val nextDate = CommonUtil.getOldDate(lastDate, 1)
        val preloadEndDate = CommonUtil.getOldDate(lastDate, preLoadCount + 1)
        mAdapter.addData(CommonUtil.getDatesBetween(nextDate, preloadEndDate))
        mDataBinding.viewPager.post {
            isPreloading = false
        }

    }

    /**
     * Builds the header from one date: Gregorian text from CommonUtil, then the lunar month and
     * day, stem-branch year, month and day, zodiac animal, weekday and week of year.
     */
    private fun setUI(date: Date) {
        mDataBinding.tvDateFilter.text = CommonUtil.getDateStr(date)
        val lunar = Lunar.fromDate(date)
        mDataBinding.tvLunarMonthDay.text = lunar.monthInChinese + "月" + lunar.dayInChinese
        val weekOfYear = CommonUtil.getWeekOfYear(date)

        // The safe call leaves the label untouched when the layout has no view with this id.
        mDataBinding.root.findViewById<TextView>(R.id.tv_lunar_year)?.text =
            "${lunar.yearGan}${lunar.yearZhi}年 ${lunar.monthGan}${lunar.monthZhi}月 ${lunar.dayGan}${lunar.dayZhi}日〔属${lunar.yearShengXiao}〕 周${lunar.weekInChinese} 第${weekOfYear}周"
    }


    private fun showDatePickerDialog(onConfirm: (Date) -> Unit) {
        // 1.创建一个 Calendar 实例,并设置为当前页的日期
        val selectedDate = Calendar.getInstance()
        // The wheels start on the page currently shown, which requires a non-empty list.
        val date = mAdapter.data[mDataBinding.viewPager.currentItem]
        selectedDate.time = date

        // 2.创建日期选择器
        picker = TimePickerBuilder(
            requireContext()
        ) { date, v -> //选中事件回调
            onConfirm(date)
        }
            .setBgColor(ColorUtils.getColor(R.color.transparent))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTextColorCenter(Color.parseColor("#333333"))
            .setTextColorOut(Color.parseColor("#999999"))
            .setContentTextSize(18)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.5f)
            .setLayoutRes(R.layout.pickerview_custom_lunar_new) { v ->
                val tvSubmit: TextView = v.findViewById<TextView>(R.id.tv_confirm)
                val ivCancel: TextView = v.findViewById<TextView>(R.id.tv_cancel)
                val indicatorYangli = v.findViewById<TextView>(R.id.indicator_yangli)
                val indicatorNongli = v.findViewById<TextView>(R.id.indicator_nongli)
                val tvYangli = v.findViewById<TextView>(R.id.tv_yangli)
                val tvNongli = v.findViewById<TextView>(R.id.tv_nongli)

                // returnData hands the wheels' date to the builder callback, which forwards it to
                // onConfirm.
                tvSubmit.setOnClickListener {
                    picker.returnData()
                    picker.dismiss()
                }
                ivCancel.setOnClickListener { picker.dismiss() }

                // 初始化时设置正确的选中状态
                tvYangli.isSelected = true  // 默认选中阳历
                tvNongli.isSelected = false
                indicatorYangli.visibility = View.VISIBLE  // 默认显示阳历指示器
                indicatorNongli.visibility = View.GONE

                // Each toggle acts only when it is not already selected; it then switches the
                // picker's wheels and swaps which indicator is visible.
                tvYangli.setOnClickListener {
                    if (!tvYangli.isSelected) {
                        tvYangli.isSelected = true
                        tvNongli.isSelected = false
                        picker.setLunarCalendar(false)  // 切换到阳历
                        indicatorYangli.visibility = View.VISIBLE
                        indicatorNongli.visibility = View.GONE
                    }
                }
                tvNongli.setOnClickListener {
                    if (!tvNongli.isSelected) {
                        tvNongli.isSelected = true
                        tvYangli.isSelected = false
                        picker.setLunarCalendar(true)  // 切换到农历
                        indicatorYangli.visibility = View.GONE
                        indicatorNongli.visibility = View.VISIBLE
                    }
                }
            }
            .setDecorView(requireActivity().window.decorView.findViewById<View>(android.R.id.content) as ViewGroup)
            .build()
        picker.setDate(selectedDate)

        picker.show()
    }

    /**
     * The feed ad is placed in flAd unless isWhkmtjzweather or isWhctweather is true; the cast
     * throws if the host activity is not an AdBaseActivity.
     */
    override fun lazyLoadData() {
        mViewModel.getCurrentLunar()
        if (!isWhkmtjzweather() && !isWhctweather()){
            (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)

        }
    }

    override fun onResume() {
        super.onResume()
        if (isWhkmtjzweather()) {
            ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏图标是否为黑模式
                .init()
        }
    }


}
