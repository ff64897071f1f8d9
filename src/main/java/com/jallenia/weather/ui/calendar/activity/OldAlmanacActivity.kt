/*
 * Shows a day-by-day almanac in a ViewPager2 whose pages are Date values held by
 * OldAlmanacAdapter, and each page change rewrites the header through setUI. The date list grows
 * on demand: a drag that starts near either end calls preloadNextItem or preloadLastItem, and
 * isPreloading then blocks further preloads and the arrow buttons until a posted runnable clears
 * it. The arrow buttons fake-drag the pager by one page, and the date picker rebuilds the list
 * around the chosen day; both also send that day to CalendarViewModel. For one app variant, a
 * second month pager (MyViewPager with CalendarViewPageAdapter) is fed from mThreeDataList, and
 * mSelectDate resets the almanac unless isSelectDateSetUI marks the change as coming from this
 * screen. initVar must set the lateinit mDate before initView reads it.
 */
package com.jallenia.weather.ui.calendar.activity

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.allen.library.shape.ShapeTextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.LunarCalendar
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityOldAlmanacBinding
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.ui.calendar.adapter.CalendarViewPageAdapter
import com.jallenia.weather.ui.calendar.adapter.OldAlmanacAdapter
import com.jallenia.weather.ui.calendar.viewmodel.CalendarViewModel
import com.jallenia.weather.util.ColorUtil
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.MyViewPager
import com.jallenia.weather.view.MyViewPager2
import com.gyf.immersionbar.ImmersionBar
import java.util.Calendar
import java.util.Date
import kotlin.math.max

class OldAlmanacActivity : AdBaseActivity<CalendarViewModel,ActivityOldAlmanacBinding>() {
    /**
     * True from the moment a preload adds dates until the runnable posted after it runs; while
     * set, drags start no preload and the arrow clicks return early.
     */
    private var isPreloading = false
    private val mAdapter by lazy {
        OldAlmanacAdapter()
    }
    /**
     * Rebuilt each time the picker opens; the layout's click listeners read it, and they can only
     * fire after build() has assigned it.
     */
    private lateinit var picker: TimePickerView
    private lateinit var mDate: Date

    //新日历
    private val pageAdapter = CalendarViewPageAdapter()

    companion object {
        // Intent extra holding a java.util.Date for the starting day; initVar falls back to the
        // current time when it is missing or not a Date.
        const val KEY_DATE = "key_date"
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_old_almanac
    }

    private fun initViewPager() {
        mDataBinding.viewPager.apply {
            adapter = mAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Checked only when a drag begins, so one gesture starts at most one preload.
                    if (!isPreloading && state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        val currentItem = mDataBinding.viewPager.currentItem
                        // With 20 dates and preLoadCount 3, items 17 to 19 append dates and items
                        // 0 to 3 prepend them; max(…, 0) keeps the threshold at 0 for lists
                        // shorter than 3, so any position takes the append branch.
                        if (currentItem >= max(mAdapter.data.size - preLoadCount, 0)) {
                            preloadNextItem()
                        } else if (currentItem <= preLoadCount) {
                            preloadLastItem()
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //设置UI
                    val date: Date = mAdapter.data[position]
                    setUI(date)
                }

            })
        }
    }

    private fun initCalendarViewPager() {
        // Nullable lookup, so a layout without my_view_pager skips this setup.
        val myViewPager = findViewById<MyViewPager?>(R.id.my_view_pager)
        myViewPager?.addOnPageChangeListener(object: MyViewPager2.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                // The adapter is told true while a finger drags and false once the pager settles;
                // the idle state leaves the flag unchanged.
                when(state){
                    ViewPager2.SCROLL_STATE_DRAGGING->{
                        (myViewPager.adapter as CalendarViewPageAdapter).setScrollState(true)
                    }
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        (myViewPager.adapter as CalendarViewPageAdapter).setScrollState(false)
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                LogUtil.d("onPageScrolled")
            }

            override fun onPageSelected(position: Int) {
                //更新农历
//                判断是否是第 0 页或者第 3 页
                if (position != 1) {
                    val listData =
                        ((myViewPager.adapter as CalendarViewPageAdapter).data.get(position))
                    //获取每个数据中第15个元素
                    val lunarDate = listData[15] as LunarDate
                    mViewModel.setCurrentLunarByDay(
                        lunarDate.year ?: "",
                        lunarDate.month ?: "",
                        "01"
                    )
                }
            }

        })
    }

    override fun initView() {
        initViewPager()
        mDataBinding.ivBack.clickDelay {
            finish()
        }
        // 500 ms debounce for both arrow buttons, long enough for the fake drag to finish.
        val scrollDelay = 500L
        mDataBinding.ivLast.clickDelay(scrollDelay) {
            if (isPreloading) return@clickDelay
            // The pager's current item changes only once the drag settles, and a preload may shift
            // the list, so the day the pager moves to is taken from the page shown before the drag.
            val calendar = Calendar.getInstance()
            calendar.time = mAdapter.data[mDataBinding.viewPager.currentItem]
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            mDataBinding.viewPager.apply {
                // A positive offset drags toward the previous page; endFakeDrag runs only when
                // fakeDragBy reports the fake drag as in progress.
                beginFakeDrag()
                if (fakeDragBy(800f)) {
                    endFakeDrag()
                }
            }

            //更新新日历
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            //设置当前显示日期的天干地支等
            isSelectDateSetUI = false
            mViewModel.setCurrentLunarByDay(year.toString(), month.toString(), day.toString())
        }
        mDataBinding.ivNext.clickDelay(scrollDelay) {
            if (isPreloading) return@clickDelay
            // As for ivLast, the day after the page shown before the drag.
            val calendar = Calendar.getInstance()
            calendar.time = mAdapter.data[mDataBinding.viewPager.currentItem]
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            mDataBinding.viewPager.apply {
                beginFakeDrag()
                // A negative offset drags toward the next page.
                if (fakeDragBy(-800f)) {
                    endFakeDrag()
                }
            }

            //更新新日历
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            //设置当前显示日期的天干地支等
            isSelectDateSetUI = false
            mViewModel.setCurrentLunarByDay(year.toString(), month.toString(), day.toString())
        }
        mDataBinding.tvDateFilter.setOnClickListener {
            showDatePickerDialog { date ->
                setUI(date)
                // Replaces the whole list around the picked day and jumps to its middle item
                // without animation, so earlier preloads are dropped.
                val list = CommonUtil.getDatesBetweenWithDay(date, 1)
                mAdapter.setList(list)
                mDataBinding.viewPager.setCurrentItem(list.size / 2, false)

                //更新新日历
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                //设置所选日期的天干地支等
                isSelectDateSetUI = false
                mViewModel.setCurrentLunarByDay(year.toString(), month.toString(), day.toString())
            }
        }

        // Initial list around mDate; list.size / 2 picks the middle item, e.g. index 1 for three
        // dates.
        val list = CommonUtil.getDatesBetweenWithDay(mDate, 1)
        mAdapter.setList(list)
        mDataBinding.viewPager.setCurrentItem(list.size / 2, false)

        // Only this variant gets the dark status-bar font, the month pager and the initial lunar
        // request; the other named variant only gets the feed ad.
        if (isWhhmcWeather()){
            val mImmersionBar: ImmersionBar = ImmersionBar.with(this,false)
            mImmersionBar.statusBarDarkFont(true)
            mImmersionBar.init()

            val  vg = findViewById<ViewGroup>(R.id.fl_ad)
            adStartFeed(vg)

            //初始化自定义日历相关
            initCalendarViewPager()

            // Starts the view-model data that both observers in initDataObserver depend on.
            mViewModel.getCurrentLunar()
        }else if (isWhhzmWeatherCalendar()){
            val  vg = findViewById<ViewGroup>(R.id.fl_ad)
            adStartFeed(vg)
        }
    }


     /**
      * One-shot switch read and reset by the mSelectDate observer.
      */
     var isSelectDateSetUI: Boolean = true
    /**
     * Number of dates added per preload, and also the distance from either end that triggers one.
     */
    private val preLoadCount = 3
    /** 向前偏移 preLoadCount 个*/
    private fun preloadLastItem() {
        isPreloading = true
        // New dates span the offsets -(preLoadCount + 1) to -1 relative to the current first date
        // and are inserted at index 0, which shifts every existing index.
        val date = mAdapter.data.first()
        val list = CommonUtil.getDatesBetween(
            CommonUtil.getOldDate(date, -(preLoadCount + 1)),
            CommonUtil.getOldDate(date, -1)
        )
        mAdapter.addData(0, list)
        // 等待 RecycleView 更新完再解锁
        mDataBinding.viewPager.post { isPreloading = false }
    }

    private fun preloadNextItem() {
        isPreloading = true
        // Mirror of preloadLastItem: offsets 1 to preLoadCount + 1 from the last date, appended at
        // the end.
        val date = mAdapter.data.last()
        val list = CommonUtil.getDatesBetween(
            CommonUtil.getOldDate(date, 1),
            CommonUtil.getOldDate(date, preLoadCount + 1)
        )
        mAdapter.addData(list)
        // 等待 recyclerView 刷新完再解锁
        mDataBinding.viewPager.post { isPreloading = false }
    }

    fun setUI(date: Date) {
        mDataBinding.tvDateFilter.text = CommonUtil.getDateStr(date)

        val lunarCalendar = LunarCalendar.of(date)
        //农历的月和日
        mDataBinding.tvLunarMonthDay.text = "${lunarCalendar.lunarMonth}月${lunarCalendar.lunarDay}"

        //当年第几周
        val week = CommonUtil.getWeekOfYear(date)

        mDataBinding.tvLunarYear.apply {
            // Stem-branch year, month and day, then zodiac, weekday and week of year, in one line.
            text =
                "${lunarCalendar.yearGan}${lunarCalendar.yearZhi}年 ${lunarCalendar.monthGan}${lunarCalendar.monthZhi}月 ${lunarCalendar.dayGan}${lunarCalendar.dayZhi}日〔属${lunarCalendar.zodiac}〕 周${lunarCalendar.weekDay} 第${week}周"
        }
    }

    private fun showDatePickerDialog(onConfirm: (Date) -> Unit) {
        val calendar = Calendar.getInstance()
        val viewPager = mDataBinding.viewPager
        // The picker opens on the day of the page currently shown.
        val currentDate = mAdapter.data[viewPager.currentItem]
        calendar.time = currentDate
        picker = TimePickerBuilder(this) { date: Date?, _ ->
            //切换选择的日期
            onConfirm.invoke(date!!)
        }.setBgColor(getColor(R.color.transparent))
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTextColorCenter(if (isWhhzmWeatherCalendar()) Color.parseColor("#FF3223") else  Color.parseColor("#333333")) // 选中文字颜色
            .setTextColorOut(Color.parseColor("#999999")) // 未选中文字颜色
            .setContentTextSize(if (isWhhzmWeatherCalendar()) 18 else 15) // 文字大小
            .setItemVisibleCount(5) // 显示可视化的个数
            .setLineSpacingMultiplier(2.5f) // 文字之间的间隔
            .setLayoutRes(R.layout.pickerview_custom_lunar_new) { v ->
                val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                var indicatorYangli = v.findViewById<TextView>(R.id.indicator_yangli)
                var indicatorNongli = v.findViewById<TextView>(R.id.indicator_nongli)
                val tvYangli = v.findViewById<TextView>(R.id.tv_yangli)
                val tvNongli = v.findViewById<TextView>(R.id.tv_nongli)

                tvConfirm.setOnClickListener {
                    // returnData passes the wheel date to the builder's callback, which calls
                    // onConfirm, before the dialog closes.
                    picker.returnData()
                    picker.dismiss()
                }
                tvCancel.setOnClickListener {
                    // In this variant cancel resets the wheels to today and leaves the dialog
                    // open.
                    if ( isWhhzmWeatherCalendar()){
                        picker.setDate(Calendar.getInstance())
                    }else{
                        picker.dismiss()
                    }
                }
                // 阳历农历切换
                tvYangli.isSelected = true
                tvNongli.isSelected = false
                indicatorYangli.visibility = View.VISIBLE
                indicatorNongli.visibility = View.GONE
                tvYangli.setOnClickListener {
                    if (!tvYangli.isSelected) {
                        tvYangli.isSelected = true
                        tvNongli.isSelected = false
                        picker.setLunarCalendar(false)
                        indicatorYangli.visibility = View.VISIBLE
                        indicatorNongli.visibility = View.GONE
                    }
                }
                tvNongli.setOnClickListener {
                    if (!tvNongli.isSelected) {
                        tvNongli.isSelected = true
                        tvYangli.isSelected = false
                        picker.setLunarCalendar(true)
                        indicatorYangli.visibility = View.GONE
                        indicatorNongli.visibility = View.VISIBLE
                    }
                }

                // This variant's shaped toggles read picker.isLunarCalendar instead of isSelected,
                // and swap the fill, text colour and typeface before switching modes.
                if (isWhhzmWeatherCalendar()){
                    val  stvYangli =v.findViewById<ShapeTextView>(R.id.stv_gongli)
                    val  stvNongli =v.findViewById<ShapeTextView>(R.id.stv_nongli)
                    stvYangli?.setOnClickListener {
                        if (picker.isLunarCalendar){
                            stvYangli?.shapeBuilder?.setShapeSolidColor(ColorUtil.parseColor("#FF3223"))?.into(stvYangli)
                            stvYangli?.setTextColor(ColorUtil.parseColor("#FFFFFF"))
                            stvYangli?.typeface = Typeface.DEFAULT
                            stvNongli?.shapeBuilder?.setShapeSolidColor(ColorUtil.parseColor("#00000000"))?.into(stvNongli)
                            stvNongli?.setTextColor(ColorUtil.parseColor("#999999"))
                            stvNongli?.typeface = Typeface.DEFAULT_BOLD
                            picker.setLunarCalendar(false)
                        }
                    }
                    stvNongli?.setOnClickListener {
                        if (!picker.isLunarCalendar){
                            stvYangli?.shapeBuilder?.setShapeSolidColor(ColorUtil.parseColor("#00000000"))?.into(stvYangli)
                            stvYangli?.setTextColor(ColorUtil.parseColor("#999999"))
                            stvYangli?.typeface = Typeface.DEFAULT
                            stvNongli?.shapeBuilder?.setShapeSolidColor(ColorUtil.parseColor("#FF3223"))?.into(stvNongli)
                            stvNongli?.setTextColor(ColorUtil.parseColor("#FFFFFF"))
                            stvNongli?.typeface = Typeface.DEFAULT_BOLD
                            picker.setLunarCalendar(true)
                        }
                    }
                }
            }
            .setDecorView(
                window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
            )
            .build()
        // Set after build(), so the wheels start on the current page's date.
        picker.setDate(calendar)
        picker.show()
    }

    override fun initVar() {
        // as? gives null for a missing or non-Date extra, which then falls back to now.
        val date = intent.getSerializableExtra(KEY_DATE) as? Date
        mDate = date ?: Date()
    }

    override fun initDataObserver() {
        //新日历部分
        mViewModel.mSelectDate.observe(this){
            if (isSelectDateSetUI){
                val mCalendar: Calendar = Calendar.getInstance()
                // Calendar 的月份从 0 开始
                mCalendar.set(
                    it.year?.toInt() ?: 2025,
                    (it.month?.toInt() ?: 1) - 1,
                    it.day?.toInt() ?: 1
                )
                setUI(mCalendar.time)
                // A date chosen in the month pager rebuilds the almanac list around it, the same
                // way the date picker does.
                val list = CommonUtil.getDatesBetweenWithDay(mCalendar.time, 1)
                mAdapter.setList(list)
                mDataBinding.viewPager.setCurrentItem(list.size / 2, false)
            }else{
                isSelectDateSetUI = true
            }
        }

        mViewModel.mThreeDataList.observe(this){
            // Each emission replaces the data, registers the click listener again, reassigns the
            // adapter and recenters on page 1, which onPageSelected treats as the current month.
            pageAdapter.setData(it)
            pageAdapter.setOnItemClickListener(object : CalendarViewPageAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, lunarDate: LunarDate) {
                    // Tapping a day selects it in the view model and moves the month pager to the
                    // page it was tapped on.
                    mViewModel.switchSelectDayByDate(lunarDate)
                    findViewById<MyViewPager?>(R.id.my_view_pager)
                        ?.setCurrentItem(position)
                }
            })
            findViewById<MyViewPager?>(R.id.my_view_pager)?.adapter = pageAdapter
            findViewById<MyViewPager?>(R.id.my_view_pager)?.setCurrentItem(1, false)
        }
    }


}
