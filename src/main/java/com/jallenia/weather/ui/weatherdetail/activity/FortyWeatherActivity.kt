/*
 * Shows a 40-day weather screen: a paged calendar of days, a summary of warming, cooling and rainy
 * days, and a temperature chart. Each observer in initDataObserver is fed by a
 * FortyWeatherViewModel LiveData; loadData starts the requests with the city code and coordinates
 * that initVar read from the launching Intent. Day selection is shared through EventBus: calendar
 * page adapters post themselves so addAdapterEvent can collect them, and selectLunarDate moves the
 * isSelect flag and redraws every collected adapter. The title, status bar, share icon and ad feed
 * change with which isXxx flavor check holds.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.util.ViewUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFortyWeatherBinding
import com.jallenia.weather.extension.getSp
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.ui.share.ShareActivity
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherAdapter
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherViewPageAdapter
import com.jallenia.weather.ui.weatherdetail.viewmodel.FortyWeatherViewModel
import com.jallenia.weather.util.ScreenCaptureUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.Subscribe
import unnamed.appendPlain
import unnamed.appendStyled
import unnamed.buildSpanned

/**
 * Depends on the base class to call initVar before loadData, since loadData needs the fields that
 * initVar fills.
 */
class FortyWeatherActivity : AdBaseActivity<FortyWeatherViewModel, ActivityFortyWeatherBinding>() {

    /**
     * Zero means no code was passed, and loadData then requests nothing.
     */
    private var cityCode: Int = 0

    /**
     * Kept as the fallback when the Intent has no "city" extra.
     */
    private var cityName: String = "40日天气"

    /**
     * An empty lon or lat also stops loadData from requesting anything.
     */
    private var lon = ""

    private var lat = ""

    /**
     * Pages for the ViewPager, each holding up to 21 days (three rows of seven), rebuilt on every
     * calendar emission.
     */
    private val dataList = arrayListOf<List<LunarDate>>()

    private var pageAdapter = FortyWeatherViewPageAdapter() // 页面Adapter

    /**
     * The four chart series xValue, yValue, value and boxValue are only appended to, never
     * cleared, so a second emission adds to the earlier values.
     */
    private val xValue = arrayListOf<String>()

    private val yValue = arrayListOf<String>()

    private val value = arrayListOf<Int>()

    private val boxValue = arrayListOf<String>()

    private val adapterList = arrayListOf<FortyWeatherAdapter>()

    /**
     * Starts as a blank LunarDate, so the first selectLunarDate call clears a flag on an object
     * that no page shows.
     */
    private var selectItem = LunarDate()

    /**
     * Receives each FortyWeatherAdapter posted on EventBus; the contains check means a repeated
     * post does not register the same adapter twice.
     */
    @Subscribe
    fun addAdapterEvent(adapter: FortyWeatherAdapter) {
        if (!adapterList.contains(adapter)) {
            adapterList.add(adapter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forty_weather
    }

    /**
     * Wires the three ViewModel streams to the calendar pager, the trend summary text and the
     * chart.
     */
    override fun initDataObserver() {
        // Moves the start back to the Sunday of today's week, so each page begins on Sunday and
        // splits into whole weeks.
        mViewModel.mFortyDataList.observe(this) {
            dataList.clear()

            val oneMonthDay = arrayListOf<LunarDate>()
            val twoMonthDay = arrayListOf<LunarDate>()
            val threeMonthDay = arrayListOf<LunarDate>()

            // 当前日期所在周（从周日开始）的起始位置
            var currentIndex = 0

            // Only the first day flagged isCurrentDay is used; if none is flagged, or its week is
            // not one of the seven day names, currentIndex stays 0.
            for (i in it.indices) {
                if (it[i].isCurrentDay) {
                    // The offset is the day's distance from Sunday: a "三" day at index 10 gives 10
                    // - 3 = 7.
                    when (it[i].week) {
                        "一" -> {
                            currentIndex = i - 1
                        }

                        "二" -> {
                            currentIndex = i - 2
                        }

                        "三" -> {
                            currentIndex = i - 3
                        }

                        "四" -> {
                            currentIndex = i - 4
                        }

                        "五" -> {
                            currentIndex = i - 5
                        }

                        "六" -> {
                            currentIndex = i - 6
                        }

                        "日" -> {
                            currentIndex = i
                        }
                    }
                    // Stops at the first current day so a later flag cannot move the start.
                    break
                }
            }

            // Expects a string of at least ten characters with the year at 0..3, the month at 5..6
            // and the day at 8..9; if the value is null, all three parts are null.
            val sTime = mViewModel.mTimeLiveData.value
            val year = sTime?.substring(0, 4)
            val month = sTime?.substring(5, 7)
            val day = sTime?.substring(8, 10)

            // Everything before the Sunday is dropped, so temp[0] is always a Sunday when a
            // current day was found.
            val temp: List<LunarDate> = it.subList(currentIndex, it.size)
            var count = 0
            var date = false
            for (i in temp.indices) {
                // Indexes 0..20 form page one; count starts rising from the day that matches the
                // ViewModel's date and includes that day.
                if (i < 21) {
                    // 将当前日期置为选中状态
                    if (temp[i].isCurrentDay) {
                        selectItem = temp[i]
                        selectItem.isSelect = true
                    }
                    oneMonthDay.add(temp[i])
                    if (temp[i].year == year && temp[i].month == month && temp[i].day == day) {
                        date = true
                    }
                    // If the match is at temp index 3, indexes 3..20 add 18 to count.
                    if (date) {
                        count++
                    }
                } else if (i in 21..41) {
                    count++
                    twoMonthDay.add(temp[i])
                } else if (i in 42..62) {
                    // count does not change in this branch, so the check gives the same answer for
                    // each item: with 39 the whole third page (42..62) is added, but with 41
                    // (match at index 1) no third page is added.
                    if (count >= 40) {
                        break
                    } else {
                        threeMonthDay.add(temp[i])
                    }
                }
            }
            dataList.add(oneMonthDay)
            dataList.add(twoMonthDay)
            // Pages one and two are always added even when empty; page three is added only if it
            // has days.
            if (threeMonthDay.size > 0) {
                dataList.add(threeMonthDay)
            }
            // 重新加载Adapter并刷新
            pageAdapter.setData(dataList)
            // A tapped day updates the ViewModel's selected day and shows the page the adapter
            // reports as pos.
            pageAdapter.setOnItemClickListener(object : FortyWeatherViewPageAdapter.OnItemClickListener {
                override fun onItemClick(pos: Int, item: LunarDate) {
                    mViewModel.switchSelectDayByDate(item)
                    mDataBinding.myViewPager.currentItem = pos
                }
            })
            // Adapter添加到ViewPager，并设置当前项
            mDataBinding.myViewPager.adapter = pageAdapter
            // Always opens on the first page without animation, even after a reload.
            mDataBinding.myViewPager.setCurrentItem(0, false)
            // CuteIndicator添加page切换事件监听
            mDataBinding.indicatorFortyView.setupWithViewPager(mDataBinding.myViewPager)
        }

        // Builds the summary with each nonzero count at 26sp; the seven branches cover each
        // zero/nonzero mix of the three counts.
        mViewModel.mFortyDayTrendDate.observe(this) {
            mDataBinding.tvFortyTempDay.text = buildSpanned {
                // Days are shown only when their count is nonzero; when both temperature counts
                // are zero, avgTemp is shown instead.
                if (it.dropTempDay != 0 && it.upTempDay != 0 && it.rainDay != 0) {
                    appendStyled("${it.dropTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天降温/")
                    appendStyled("${it.upTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天升温")
                    appendStyled("${it.rainDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天有雨")
                } else if (it.dropTempDay != 0 && it.upTempDay != 0 && it.rainDay == 0) {
                    appendStyled("${it.dropTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天降温/")
                    appendStyled("${it.upTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天升温,无雨雪天气")
                } else if (it.dropTempDay == 0 && it.upTempDay == 0 && it.rainDay != 0) {
                    appendPlain("平均温度")
                    appendStyled("${it.avgTemp}") {
                        textSize(26.getSp())
                    }
                    appendPlain("°,")
                    appendStyled("${it.rainDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天有雨")
                } else if (it.dropTempDay == 0 && it.upTempDay != 0 && it.rainDay != 0) {
                    appendStyled("${it.upTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天升温")
                    appendStyled("${it.rainDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天有雨")
                } else if (it.dropTempDay != 0 && it.upTempDay == 0 && it.rainDay != 0) {
                    appendStyled("${it.dropTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天降温/")
                    appendStyled("${it.rainDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天有雨")
                } else if (it.dropTempDay != 0 && it.upTempDay == 0 && it.rainDay == 0) {
                    appendStyled("${it.dropTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天降温,无雨雪天气")
                } else if (it.dropTempDay == 0 && it.upTempDay != 0 && it.rainDay == 0) {
                    appendStyled("${it.upTempDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天升温,无雨雪天气")
                } else {
                    // All three counts are zero, so the text is left empty.
                    appendPlain("")
                }
            }

            // Runs after the text above is set, so flavors that setFortyTemp handles replace that
            // text with their own.
            setFortyTemp(it)
        }

        // Scans every day once to find the highest and lowest c, and builds the chart labels and
        // the tap box text.
        mViewModel.mFortyWeatherLiveData.observe(this) {
            // Sentinels that any real reading replaces; with an empty list they stay as they are
            // and the average works out to 0.
            var tempH = -100000
            var tempL = 100000
            for (i in it.list.indices) {
                tempH = tempH.coerceAtLeast(it.list[i].c)
                tempL = tempL.coerceAtMost(it.list[i].c)
                // Uses b's weather when a does not mention rain but b does, so a day with rain in
                // either half is labeled as rainy.
                var weather = WeatherStatusUtil.getStringEntityByDesc(it.list[i].a)
                val weather2 = WeatherStatusUtil.getStringEntityByDesc(it.list[i].b)

                if (!weather.contains("雨") && weather2.contains("雨")) {
                    weather = weather2
                }

                xValue.add(weather)
                value.add(it.list[i].c)
                boxValue.add("${it.list[i].date} $weather 最高${it.list[i].c}°")
            }

            // Integer division truncates toward zero: a high of 30 and a low of 21 give 25.
            val aveTemp = (tempH + tempL) / 2
            // Y labels in order: the rain row, then low, average and high.
            yValue.add("雨")
            yValue.add(tempL.toString())
            yValue.add(aveTemp.toString())
            yValue.add(tempH.toString())
            mDataBinding.chartView.setValue(value, xValue, yValue, boxValue)
        }
    }

    /**
     * Reads the launch extras; missing values keep their defaults, which loadData then treats as
     * absent.
     */
    override fun initVar() {
        intent.extras?.let {
            cityName = it.getString("city", cityName)
            cityCode = it.getInt("code", 0)
            lon = it.getString("lon", "")
            lat = it.getString("lat", "")
        }
    }

    /**
     * Sets up the shared title bar found by id, then the share button, the ad feed and the click
     * handlers.
     */
    override fun initView() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val ivRight = findViewById<ImageView>(R.id.ivRight)
        val clTitleBar = findViewById<ConstraintLayout>(R.id.clTitleBar)

        // Only three flavors add text to the title; the others show cityName as it stands.
        if (isHnsszyWeather()) {
            tvTitle.text = cityName + "未来40天气"
        } else if (isWhqtqsWeather()) {
            tvTitle.text = "40日天气预报"
        } else if (isWhkmtjzweather()) {
            tvTitle.text = "${cityName}40日天气"
        } else {
            tvTitle.text = cityName
        }

        // Only the Csszd and default branches pass clTitleBar to titleBar; the Hnszm forecast
        // branch uses light status bar icons.
        if (isCsszdweather()) {
            clTitleBar.setBackgroundResource(R.color.white)
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .titleBar(findViewById<View>(R.id.clTitleBar))
                .init()
        } else if (isHnszmFrecast()) {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        } else if (isWhkmtjzweather()) {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(findViewById<View>(R.id.clTitleBar))
                .init()
        }

        // Shown first so that the Hnszm, Csctjy, Hnsszy and Whkmtjz flavors keep the icon with its
        // layout image; only Whqtqs hides it.
        ViewUtil.show(ivRight)
        if (isWhxmweather()) {
            ivRight.setImageResource(R.drawable.icon_share)
            ViewUtil.show(ivRight)
        } else if (!isHnszmWeather() && !isCsctjyweather() && !isHnsszyWeather() && !isWhkmtjzweather()) {
            if (isWhqtqsWeather()) {
                ViewUtil.hide(ivRight)
            } else {
                ivRight.setImageResource(R.drawable.icon_share_black)
            }
        }

        // The ad feed is started only for flavors that none of these six checks match.
        if (!isCsctjyweather() && !isCsszdweather() && !isHnsszyWeather() && !isHnszmFrecast()
            && !isWhqtqsWeather() && !isWhkmtjzweather()
        ) {
            adStartFeed(mDataBinding.llAdContent)
        }

        ivBack.setOnClickListener { finish() }
        // Hides the ad container before the capture so it is not part of the shared image, then
        // shows it again after ShareActivity is started.
        ivRight.setOnClickListener {
            ViewUtil.hide(mDataBinding.llAdContent)
            // The capture runs after 300 ms instead of right away, so it happens after the hide
            // has been applied.
            mDataBinding.root.postDelayed({
                // 截图当前scrollView
                ScreenCaptureUtil.getScrollViewBitmap(mDataBinding.shareView)
                startActivity(Intent(this, ShareActivity::class.java))
                ViewUtil.show(mDataBinding.llAdContent)
            }, 300)
        }
    }

    /**
     * Both requests need a nonzero cityCode and non-empty lon and lat; if any is missing, nothing
     * is requested and the screen stays empty.
     */
    override fun loadData() {
        if (!(cityCode == 0 || lon.isEmpty() || lat.isEmpty())) {
            mViewModel.getCurrentLunar(cityCode, lon, lat)
            mViewModel.getFortyDayTrend(cityCode, lon, lat)
        }
    }

    /**
     * Only calls the superclass.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * 切换选中的日期的状态
     */
    @Subscribe
    fun selectLunarDate(item: LunarDate) {
        // The old flag must be cleared before the new one is set; without this, two days would
        // show as selected at once. Every collected adapter is then redrawn, since the old and new
        // days may be on different pages.
        selectItem.isSelect = false
        item.isSelect = true
        selectItem = item

        for (i in adapterList) {
            i.notifyDataSetChanged()
        }
    }

    override fun regEvent(): Boolean = true

    /**
     * Replaces the summary for three flavors; for the others, the text built by the observer
     * stays.
     */
    private fun setFortyTemp(data: FortyDayTrendBean) {
        // Same branches as the observer, but each count is drawn in colorPrimary instead of at
        // 26sp, except rainDay in the first branch, which keeps the 26sp size.
        if (isTheForecaster() || isHnsszyWeather()) {
            mDataBinding.tvFortyTempDay.text = buildSpanned {
                if (data.dropTempDay != 0 && data.upTempDay != 0 && data.rainDay != 0) {
                    appendStyled("${data.dropTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天降温/")
                    appendStyled("${data.upTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天升温")
                    appendStyled("${data.rainDay}") {
                        textSize(26.getSp())
                    }
                    appendPlain("天有雨")
                } else if (data.dropTempDay != 0 && data.upTempDay != 0 && data.rainDay == 0) {
                    appendStyled("${data.dropTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天降温/")
                    appendStyled("${data.upTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天升温,无雨雪天气")
                } else if (data.dropTempDay == 0 && data.upTempDay == 0 && data.rainDay != 0) {
                    appendPlain("平均温度")
                    appendStyled("${data.avgTemp}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("°,")
                    appendStyled("${data.rainDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天有雨")
                } else if (data.dropTempDay == 0 && data.upTempDay != 0 && data.rainDay != 0) {
                    appendStyled("${data.upTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天升温")
                    appendStyled("${data.rainDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天有雨")
                } else if (data.dropTempDay != 0 && data.upTempDay == 0 && data.rainDay != 0) {
                    appendStyled("${data.dropTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天降温/")
                    appendStyled("${data.rainDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天有雨")
                } else if (data.dropTempDay != 0 && data.upTempDay == 0 && data.rainDay == 0) {
                    appendStyled("${data.dropTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天降温,无雨雪天气")
                } else if (data.dropTempDay == 0 && data.upTempDay != 0 && data.rainDay == 0) {
                    appendStyled("${data.upTempDay}") {
                        textColor(getColor(R.color.colorPrimary))
                    }
                    appendPlain("天升温,无雨雪天气")
                } else {
                    appendPlain("")
                }
            }
        } else if (isWhkmtjzweather()) {
            // Plain text with no styling: a drop of 3, a rise of 5 and rain on 2 days give
            // "3天降温/5天升温，2天有雨".
            var tempStr = ""
            if (data.dropTempDay == 0) {
                if (data.upTempDay == 0) {
                    tempStr = "预计近期气温平稳"
                } else {
                    tempStr += "${data.upTempDay}天升温"
                }
            } else {
                if (data.upTempDay == 0) {
                    tempStr += "${data.dropTempDay}天降温"
                } else {
                    tempStr += "${data.dropTempDay}天降温/${data.upTempDay}天升温"
                }
            }

            // The rain part is always added, so with all three counts at zero the text is
            // "预计近期气温平稳，无雨雪天".
            if (data.rainDay == 0) {
                tempStr += "，无雨雪天"
            } else {
                tempStr += "，${data.rainDay}天有雨"
            }
            mDataBinding.tvFortyTempDay.text = tempStr
        }
    }
}
