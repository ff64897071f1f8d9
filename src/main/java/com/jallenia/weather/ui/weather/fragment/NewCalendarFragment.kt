/*
 * Shows the "my calendar" screen: a three-page month pager, a date filter with a solar or lunar
 * picker, reward-ad-gated shortcuts, a footprint record summary and a feed ad. The view model
 * drives the pager through two LiveData streams. mThreeDataList rebuilds the pages and re-centres
 * them, while mSelectDate updates the date label. Swipes and picker choices both call
 * setCurrentLunarByDay after a 300 ms delay. The flag isSelectDateSetUI stops the picker's own
 * result from being applied twice. Record counts are read from MMKV and refreshed on load and on
 * RefreshAddPunchCardEvent.
 */
package com.jallenia.weather.ui.weather.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.allen.library.shape.ShapeTextView
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentNewCalendarBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.RefreshAddPunchCardEvent
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.calendar.adapter.CalendarViewPageAdapter
import com.jallenia.weather.ui.calendar.viewmodel.CalendarViewModel
import com.jallenia.weather.ui.weather.adtivity.AddPunchCardActivity
import com.jallenia.weather.ui.weather.adtivity.PunchCardActivity
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.view.MyViewPager2
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.tools.birth.BirthdayLibActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import com.jallenia.weather.util.ColorUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.Date

/**
 * 我的日历Frament
 */
class NewCalendarFragment: AdBaseLazyFragment<CalendarViewModel, FragmentNewCalendarBinding>(){

    /**
     * Created in initVar and reassigned to the pager each time mThreeDataList emits. It may be
     * null before initVar runs, which is why the observer uses safe calls.
     */
    private var mCalendarViewPageAdapter: CalendarViewPageAdapter? = null
    /**
     * Rebuilt on every showDatePickerDialog call. The layout callbacks reach the current dialog
     * through this field rather than a local.
     */
    private var mTimePickerView: TimePickerView? = null
    /**
     * One-shot suppression flag. The picker sets it to false after calling setUI itself, so the
     * next mSelectDate emission skips setUI and only resets the flag to true.
     */
    var isSelectDateSetUI = true

    companion object {
        fun newInstance(): NewCalendarFragment {
            return NewCalendarFragment()
        }
    }

    /**
     * The date shown in tvDateFilter. It is the initial wheel position the next time the picker
     * opens.
     */
    private var selectDate: Date = Date()


    override fun getLayoutId(): Int {
        return R.layout.fragment_new_calendar
    }

    /**
     * 隐藏广告位
     */
    fun hideAdView() {
        // Removing the child views as well as hiding the container drops any feed ad already
        // loaded into it.
        mDataBinding.flAd.setGone()
        mDataBinding.flAd.removeAllViews()
    }

    override fun initDataObserver() {
        // Converts the view model's string date into a Date for the label. Missing parts fall back
        // to 2025, month 1 and day 1.
        mViewModel.mSelectDate.observe(this) {
            if (isSelectDateSetUI) {
                // Calendar months are zero-based, hence the minus 1: a month of "3" becomes index
                // 2 (March). The time of day stays at the current time because only the date
                // fields are set.
                setUI(Calendar.getInstance().apply {
                    set(
                        it.year?.toInt() ?: 2025,
                        (it.month?.toInt() ?: 1) - 1,
                        it.day?.toInt() ?: 1
                    )
                }.time)
            } else {
                isSelectDateSetUI = true
            }

        }
        // Each emission replaces the three pages and jumps to the middle page without animation. A
        // swipe to page 0 or 2 therefore ends re-centred on page 1 once new data arrives.
        mViewModel.mThreeDataList.observe(this) {
            mCalendarViewPageAdapter?.setData(it)
            mDataBinding.myViewPager.adapter = mCalendarViewPageAdapter
            mDataBinding.myViewPager.setCurrentItem(1, false)
        }
    }

    override fun initVar() {
        super.initVar()
        mCalendarViewPageAdapter = CalendarViewPageAdapter()
        // A tapped day becomes the selected day in the view model, and the pager moves to the page
        // the day was tapped on.
        mCalendarViewPageAdapter?.setOnItemClickListener(object:CalendarViewPageAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, item: LunarDate) {
                mViewModel.switchSelectDayByDate(item)
                mDataBinding.myViewPager.setCurrentItem(position)
            }

        })
    }

    override fun initView(){
        initCalendarViewPager()

        mDataBinding.apply {
            tvDateFilter.setOnClickListener {
                // A confirmed picker date updates the label immediately. The view model is told
                // 300 ms later on the lifecycle scope, so the update is cancelled if the fragment
                // is destroyed first.
                showDatePickerDialog { selectDate ->
                    isSelectDateSetUI = false
                    setUI(selectDate)

                    val (year,month,day) = CommonUtil.dateExtractYearMonthDay(selectDate)

                    lifecycleScope.launch {
                        delay(300)
                        mViewModel.setCurrentLunarByDay(year.toString(), month.toString(),day.toString())
                    }
                }
            }
            //节气
            ivSolarTerm.setOnClickListener {
                // Each shortcut below, except the footprint list, opens its screen only from the
                // onReward callback, that is after a rewarded video.
                adActivity.startRewardVideoAD(onReward = {
                    StubActivity.go(requireContext(), SolarTermFragment::class.java.name)
                })
            }
            //每日一句
            ivDailySentence.setOnClickListener {
                adActivity.startRewardVideoAD(onReward = {
                    StubActivity.go(requireContext(), DailySentenceFragment::class.java.name)
                })
            }
            //生日解读
            ivBirthdayInterpretation.setOnClickListener {
                adActivity.startRewardVideoAD(onReward = {
                    BirthdayLibActivity.start(requireContext())
                })
            }
            ivFootprintRecordAdd1.setOnClickListener {
                adActivity.startRewardVideoAD(onReward = {
                    startActivity(Intent(activity,AddPunchCardActivity::class.java))
                })
            }
            ivFootprintRecordAdd2.setOnClickListener {
                adActivity.startRewardVideoAD(onReward = {
                    startActivity(Intent(activity,AddPunchCardActivity::class.java))
                })
            }
            tvFootprintRecord.setOnClickListener {
                // Opening the record list is not gated by an ad.
                startActivity(Intent(activity,PunchCardActivity::class.java))
            }

        }
    }


    /**
     * 初始化日历ViewPager
     */
    private fun initCalendarViewPager() {
        mDataBinding.myViewPager.addOnPageChangeListener(object :
            MyViewPager2.OnPageChangeListener {
            // Page 1 is the current month and is skipped. Pages 0 and 2 request the month of their
            // item at index 15, always with day "01"; a null year or month becomes an empty
            // string.
            override fun onPageSelected(position: Int) {
                if (position==1){
                    //中间位置不选择
                    return
                }
                // The cast assumes the adapter set by the mThreeDataList observer. It throws if a
                // page event arrives before any adapter is set.
                val adapter = mDataBinding.myViewPager.adapter as CalendarViewPageAdapter
                val currentPage = adapter.data[position]
                val item = currentPage[15]

                lifecycleScope.launch {
                    delay(300)
                    mViewModel.setCurrentLunarByDay(item.year?:"", item.month?:"","01")
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                LogUtil.d("onPageScrolled")
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The adapter is told a drag is in progress on DRAGGING and that it has ended on
                // SETTLING. Other states leave it unchanged.
                when(state){
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // 手指按下拖动
                        val adapter = mDataBinding.myViewPager.adapter as CalendarViewPageAdapter
                        adapter.setScrollState(true)
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        // 手指松开，页面正在滚动到最终位置
                        val adapter = mDataBinding.myViewPager.adapter as CalendarViewPageAdapter
                        adapter.setScrollState(false)
                    }
                }
            }

        })
    }

    //获取打卡信息列表
    private fun getFootprintRecordList(): List<AddPunchCardBean>? {
        // Any failure, including stored text that is not a JSON array of AddPunchCardBean, is
        // logged and returns null, which callers treat the same as an empty list.
        return try {
            val json = MMKVUtil.get("add_punch_card", "{}").toString()
            Gson().fromJson<Array<AddPunchCardBean>>(
                json,
                Array<AddPunchCardBean>::class.java
            ).toList()
        } catch (e: Exception) {
            LogUtil.d("add_punch_card${e.message}")
            null
        }
    }

    //加载列表
    private fun loadRecordList() {
        val list = getFootprintRecordList()
        // Non-empty shows the data block with the record count. Null or empty shows the no-data
        // block instead.
        if (!list.isNullOrEmpty()) {
            mDataBinding.llNoData.setGone()
            mDataBinding.llData.setVisibility()
            mDataBinding.tvCityCount.text = "${list.size}"
        } else {
            mDataBinding.llNoData.setVisibility()
            mDataBinding.llData.setGone()
        }
    }


    /**
     * Updates both the label and selectDate, so the picker reopens on the date last shown.
     */
    fun setUI(date: Date){
        mDataBinding.tvDateFilter.text = CommonUtil.getDateStr3(date)
        selectDate = date
    }

    /**
     * 显示日期选择器 公历跟农历切换
     */
    private fun showDatePickerDialog(onConfirm:((date: Date) -> Unit)) {
        // The wheels start at selectDate; setDate is applied after build() further down.
        val calendar = Calendar.getInstance()
        calendar.time = selectDate
        // The builder callback fires when returnData() is called from the confirm button and
        // passes the chosen date to onConfirm. The type array enables only the year, month and day
        // wheels.
        mTimePickerView = TimePickerBuilder(requireActivity()) { date: Date, _: View? ->
            onConfirm.invoke(date)
        }.setBgColor(ColorUtil.parseColor("#00000000")).setType(booleanArrayOf(true, true, true, false, false, false))
                    .setTextColorCenter(Color.parseColor("#FF3223"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .setContentTextSize(18)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.5f)
                    .setLayoutRes(R.layout.pickerview_custom_lunar_new) { v: View ->
                        val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                        val stvGongli = v.findViewById<ShapeTextView>(R.id.stv_gongli)
                        val stvNongli = v.findViewById<ShapeTextView>(R.id.stv_nongli)
                        // returnData delivers the wheel date to the builder callback before the
                        // dialog is dismissed.
                        tvConfirm.setOnClickListener {
                            if (mTimePickerView != null){
                                mTimePickerView!!.returnData()
                            }
                            mTimePickerView?.dismiss()
                        }
                        tvCancel.setOnClickListener {
                            // Cancel resets the wheels to today's date.
                            mTimePickerView?.setDate(Calendar.getInstance())
                        }
                        if (stvGongli != null){
                            stvGongli.setOnClickListener {
                                // Switching to solar only acts when the picker is currently lunar.
                                // The solar tab gets the red fill and white text, and the lunar
                                // tab is cleared to transparent and grey.
                                if (mTimePickerView?.isLunarCalendar == true) {
                                    if (stvGongli != null) {
                                        stvGongli.shapeBuilder
                                                ?.setShapeSolidColor(ColorUtil.parseColor("#FF3223"))
                                                ?.into(stvGongli)
                                        stvGongli.setTextColor(ColorUtil.parseColor("#FFFFFF"))
                                        stvGongli.setTypeface(Typeface.DEFAULT)
                                    }
                                    if (stvNongli != null){
                                        stvNongli.shapeBuilder
                                                ?.setShapeSolidColor(ColorUtil.parseColor("#00000000"))
                                                ?.into(stvNongli)
                                        stvNongli.setTextColor(ColorUtil.parseColor("#999999"))
                                        stvNongli.setTypeface(Typeface.DEFAULT_BOLD)
                                    }
                                    mTimePickerView?.setLunarCalendar(false)
                                }
                            }
                        }

                        stvNongli.setOnClickListener {
                            // Mirror of the solar tab handler: it only acts when the picker is
                            // currently solar, and it highlights the lunar tab.
                            if (mTimePickerView?.isLunarCalendar == false) {
                                if (stvGongli != null) {
                                    stvGongli.shapeBuilder
                                            ?.setShapeSolidColor(ColorUtil.parseColor("#00000000"))
                                            ?.into(stvGongli)
                                    stvGongli.setTextColor(ColorUtil.parseColor("#999999"))
                                    stvGongli.setTypeface(Typeface.DEFAULT)
                                }
                                if (stvNongli != null){
                                    stvNongli.shapeBuilder
                                            ?.setShapeSolidColor(ColorUtil.parseColor("#FF3223"))
                                            ?.into(stvNongli)
                                    stvNongli.setTextColor(ColorUtil.parseColor("#FFFFFF"))
                                    stvNongli.setTypeface(Typeface.DEFAULT_BOLD)
                                }
                                mTimePickerView?.setLunarCalendar(true)
                            }
                        }
                    }
                    .setDecorView(
                            activity?.window?.decorView?.findViewById<View>(android.R.id.content) as ViewGroup
                    )
                    .build()
            // Must follow build(), because mTimePickerView is only assigned once the builder
            // returns.
            mTimePickerView?.setDate(calendar)
            mTimePickerView?.show()

    }


    /**
     * The cast requires the host activity to be an AdBaseActivity. The feed ad is loaded into flAd
     * only on the lazy first load.
     */
    override fun lazyLoadData() {
        //广告
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)
    }

    /**
     * Requests the current lunar date, which feeds the two observers, then refreshes the record
     * summary from storage.
     */
    override fun loadData() {
        super.loadData()
        mViewModel.getCurrentLunar()

        loadRecordList()
    }

    override fun regEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        // Only hides the ad. An event with isShowAd true does not reload it here.
        if (!event.isShowAd) {
            hideAdView()
        }
    }
    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar text stays light on this screen.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAddPunchCardEvent(event: RefreshAddPunchCardEvent) {
        // Reloads the count from MMKV so a record added elsewhere shows up without reopening the
        // fragment.
        loadRecordList()
    }
}
