/*
 * Shows a month calendar that marks each day having a mood entry and lets the user open the diary
 * editor for any past or current day. initView wires the month picker button, the forty-day
 * weather button and the calendar listener, then requests the current month's moods. Each list the
 * view model emits is turned into scheme markers and pushed to the calendar. Selections not caused
 * by a tap, and every resume, reload the list for the shown month. City data arrives from the
 * activity-scoped shared view model and is forwarded to the forty-day screen. Ad switch events
 * show or clear the ad container.
 */
package com.jallenia.weather.ui.tool.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBannerHelper
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentMoodDiaryBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.tool.activity.AddMoodActivity
import com.jallenia.weather.ui.tool.viewmodel.MoodDiaryViewModel
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar as CalendarInfo
import com.haibin.calendarview.CalendarView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date

class MoodDiaryFragment :
    AdBaseLazyFragment<MoodDiaryViewModel, FragmentMoodDiaryBinding>() {

    /**
     * Assigned on each call to showDatePickerDialog before the picker is shown; the confirm and
     * cancel handlers read it when clicked, so they must not run before that first call.
     */
    private lateinit var picker: TimePickerView

    companion object {
        fun newInstance(): MoodDiaryFragment {
            return MoodDiaryFragment()
        }
    }

    private val mainShareVM: MainShareViewModel by activityViewModels()

    /**
     * Filled by the shared-city collector in initDataObserver; until the first emission these stay
     * empty or zero and are sent that way to the forty-day screen.
     */
    var city = ""
    var cityCode = 0
    var lon = ""
    var lat = ""


    override fun getLayoutId(): Int = R.layout.fragment_mood_diary


    /**
     * Returning true makes the base class register this fragment for bus events, which is what
     * lets onAdSwitchEvent receive anything.
     */
    override fun regEvent(): Boolean {
        return true
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // collectLatest keeps only the newest city; each emission overwrites all four fields
            // together.
            mainShareVM.setCurrentCityFlow.collectLatest {
                city = it.city
                cityCode = it.cityCode
                lon = it.lon
                lat = it.lat
            }
        }
        // Every emission rebuilds the whole marker map, so days missing from the new list lose
        // their marker once setSchemeDate replaces the old map.
        mViewModel.moodListLiveData.observe(this) { moods ->

            val schemeDateMap: MutableMap<String, CalendarInfo> = HashMap()
            for (mood in moods) {
                val yearMonthDay = CommonUtil.extractYearMonthDay(mood.date)
                val year = yearMonthDay.first
                val month = yearMonthDay.second
                val day = yearMonthDay.third

                // The mood's emoji value goes into the scheme colour slot, the day number becomes
                // the scheme text, the mood type becomes the description and the lunar text is
                // fixed to "0".
                val calendar = getSchemeCalendar(
                    year,
                    month,
                    day,
                    mood.moodType.emoji,
                    day.toString(),
                    mood.moodType.type,
                    "0"
                )
                // Keyed by the calendar's string form, so two moods on the same day leave only the
                // later one in the map.
                schemeDateMap[calendar.toString()] = calendar
            }
            mDataBinding.cvCalendar.setSchemeDate(schemeDateMap)

        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        val curYear = mDataBinding.cvCalendar.curYear
        val curMonth = mDataBinding.cvCalendar.curMonth
        val curDay = mDataBinding.cvCalendar.curDay
        // Month label is built from the calendar's current year and month, using the same
        // year年month月 pattern as every other update of this button.
        mDataBinding.btnDate.text = "${curYear}年${curMonth}月"


        mDataBinding.btnDate.clickDelay {
            showDatePickerDialog { chooseDate ->
                val calendar = Calendar.getInstance()
                calendar.time = chooseDate
                val year = calendar.get(Calendar.YEAR)       // 年
                val month = calendar.get(Calendar.MONTH) + 1 // 月 (0-11, 所以要 +1)
                val day = calendar.get(Calendar.DAY_OF_MONTH) // 日
                mDataBinding.btnDate.text = "${year}年${month}月"
                // Moves the calendar to the picked month, using the chosen day since the picker
                // shows only year and month columns.
                mDataBinding.cvCalendar.scrollToCalendar(year, month, day, true)
            }
        }

        mDataBinding.btnForty.clickDelay {
            // The forty-day screen opens only from the ad-close callback.
            AdBannerHelper.showInterstitial(requireActivity(), onAdClose = {
                toFortyActivity()
            })
        }

        mDataBinding.cvCalendar.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: CalendarInfo) {
            }

            override fun onCalendarSelect(calendar: CalendarInfo, isClick: Boolean) {
                if (isClick) {
                    // Tapped days open the editor or show a toast; the else branch handles
                    // selections the calendar makes without a tap.
                    LogUtil.d("zl", "year = ${calendar.year},month = ${calendar.month},day = ${calendar.day}")

                    val currentCalendar = android.icu.util.Calendar.getInstance()
                    val clickCalendar = android.icu.util.Calendar.getInstance()

                    // 设置 clickCalendar 的日期部分（以 calendar 为基础）
                    clickCalendar.set(calendar.year, calendar.month - 1, calendar.day, 0, 0, 0)
                    clickCalendar.set(android.icu.util.Calendar.MILLISECOND, 0)

                    // 比较 clickCalendar 和 currentCalendar
                    if (clickCalendar.before(currentCalendar)) {
                        // 如果早于当前时间（含今天）
                        startDiary(calendar)
                    } else if (clickCalendar.after(currentCalendar)) {
                        // 如果晚于当前时间
                        ToastUtil.showShort("不可记录未来日子噢")
                    } else {
                        // 如果与当前时间相同
                        startDiary(calendar)
                    }

                } else {
                    // Refreshes the label and loads moods for the newly shown month, formatted by
                    // getFormatYearMonth.
                    mDataBinding.btnDate.text = "${calendar.year}年${calendar.month}月"
                    mViewModel.getMoodList(
                        CommonUtil.getFormatYearMonth(
                            calendar.year,
                            calendar.month
                        )
                    )
                }
            }
        })
        // First load for the month the calendar opens on.
        mViewModel.getMoodList(
            CommonUtil.getFormatYearMonth(
                mDataBinding.cvCalendar.curYear,
                mDataBinding.cvCalendar.curMonth
            )
        )
    }

    /**
     * A day with a scheme already has a mood in the loaded list, so the matching bean is looked up
     * by the formatted date and passed with true; otherwise the editor gets false and no bean.
     */
    private fun startDiary(calendar: CalendarInfo) {
        LogUtil.d("zl", "startDiary")
        if (calendar.hasScheme()) {
            val monthlyMood = mViewModel.findMoodBean(
                CommonUtil.getFormatYearMonthDay(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
            )
            AddMoodActivity.startActivity(
                requireContext(),
                true,
                CommonUtil.getFormatYearMonthDay(
                    calendar.year,
                    calendar.month,
                    calendar.day
                ), monthlyMood
            )
        } else {
            AddMoodActivity.startActivity(
                requireContext(),
                false,
                CommonUtil.getFormatYearMonthDay(
                    calendar.year,
                    calendar.month,
                    calendar.day
                )
            )
        }
    }

    /**
     * The feed ad is loaded only when the lazy base class decides the fragment is first visible.
     */
    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) {
            showAdView()
            setExitVipShowAd(true)
        } else {
            hideAdView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets light status bar text on every resume, the opposite of the dark setting in
        // initView.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        LogUtil.d(
            "zl",
            "year=${mDataBinding.cvCalendar.selectedCalendar.year} month=${mDataBinding.cvCalendar.selectedCalendar.month}"
        )
        // Reloads the selected day's month so entries saved in the editor appear on return.
        mViewModel.getMoodList(
            CommonUtil.getFormatYearMonth(
                mDataBinding.cvCalendar.selectedCalendar.year,
                mDataBinding.cvCalendar.selectedCalendar.month
            )
        )

    }

    /**
     * Builds a marker-only calendar object; an empty Scheme is added to its scheme list alongside
     * the colour, text and description.
     */
    private fun getSchemeCalendar(
        year: Int, month: Int, day: Int, color: Int, text: String, type: String, lunar: String
    ): CalendarInfo {
        val calendar = CalendarInfo()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        calendar.setSchemeColor(color)//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text)
        calendar.addScheme(CalendarInfo.Scheme())
        calendar.setSchemeDesc(type) // 描述文字

        calendar.setLunar(lunar)
        return calendar
    }

    /**
     * 显示日期选择器，确认后回调所选日期
     */
    private fun showDatePickerDialog(onConfirm: (Date) -> Unit) {
        // Picker range runs from 1 January 2000 to now, so future months cannot be chosen, and it
        // opens on the current date.
        val selectedDate = Calendar.getInstance() // 当前日期
        val startDate = Calendar.getInstance().apply {
            set(2000, Calendar.JANUARY, 1) // 开始日期
        }

        // This listener fires only when returnData is called from the custom confirm button.
        picker = TimePickerBuilder(requireContext(),
                OnTimeSelectListener { date, v ->
                    onConfirm(date)
                }
            )
            .setOutSideColor(requireContext().getColor(R.color.transparent)) //设置外部遮罩颜色
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setSubmitColor(requireContext().getColor(R.color.colorPrimary))
            .setBgColor(Color.parseColor("#661c1c1c"))
            .setRangDate(startDate, selectedDate)
            .setContentTextSize(16)
            .setItemVisibleCount(3)
            .setLineSpacingMultiplier(2.5f)
            .setLayoutRes(R.layout.pickerview_mood_diary, object : CustomListener {
                override fun customLayout(v: View) {
                    val btnConfirm = v.findViewById<TextView>(R.id.tv_confirm)
                    val btnCancel = v.findViewById<TextView>(R.id.tv_cancel)

                    btnConfirm.setOnClickListener {
                        // returnData triggers the selection listener with the wheel's date before
                        // the dialog closes; cancel closes without any callback.
                        picker.returnData()
                        picker.dismiss()
                    }
                    btnCancel.setOnClickListener {
                        picker.dismiss()
                    }
                }
            })
            .setDecorView(requireActivity().window.decorView.findViewById(android.R.id.content) as ViewGroup)
            .build()
        picker.setDate(selectedDate)
        picker.show()
    }

    fun showAdView() {
        // Visibility changes only when the container holds no views.
        if(mDataBinding.flAd.childCount == 0) {
            mDataBinding.flAd.setVisibility()
        }
    }

    fun hideAdView() {
        // Removing the children before hiding means a later showAdView finds the container empty.
        mDataBinding.flAd.removeAllViews()
        mDataBinding.flAd.setGone()
    }


    fun toFortyActivity() {
        MobclickAgentUtil.onEvent("home_forty_weather")
        // Extras use the keys city, code, lat and lon, filled from the shared-city fields.
        val intent = Intent(requireContext(), FortyWeatherActivity::class.java)
        intent.putExtra("city", city)
        intent.putExtra("code", cityCode)
        intent.putExtra("lat", lat)
        intent.putExtra("lon", lon)
        requireContext().startActivity(intent)
    }

}
