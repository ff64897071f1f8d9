/*
 * Shows a forty-day weather view for one city: a paged grid of lunar dates, a trend text and a
 * temperature chart. initVar takes the city name, code and coordinates from the arguments, and
 * getData asks FortyWeatherViewModel for data only when the code and both coordinates are set; the
 * shared current-city flow also feeds handleCurrentCity. Three LiveData observers turn results
 * into views: the date list becomes Sunday-aligned pages of 21 days, the trend becomes spanned
 * text, and the daily list becomes chart series. Selection is shared state: selectItem holds the
 * one selected date, and adapters that arrive through EventBus are all refreshed when it changes.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.util.ViewUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseFragment
import com.jallenia.weather.databinding.FragmentFortyWeatherBinding
import com.jallenia.weather.dialog.ShareDialog
import com.jallenia.weather.extension.format
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.ui.calendar.activity.OldAlmanacActivity
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.share.ShareActivity
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherAdapter
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherViewPageAdapter
import com.jallenia.weather.ui.weatherdetail.viewmodel.FortyWeatherViewModel
import com.jallenia.weather.util.ScreenCaptureUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import unnamed.SpanTextBuilder
import com.nlf.calendar.Lunar
import java.util.Calendar

class FortyWeatherFragment :
    AdBaseFragment<FortyWeatherViewModel, FragmentFortyWeatherBinding>() {

    private val mainShareVM: MainShareViewModel by activityViewModels()

    /**
     * Used as the title when no "city" argument is given; cityCode 0 and empty coordinates keep
     * getData from sending any request.
     */
    var cityName: String = "40日天气"
    var cityCode: Int = 0
    var lon: String = ""
    var lat: String = ""

    /**
     * One list of dates per ViewPager page; the mFortyDataList observer rebuilds it with two or
     * three pages.
     */
    private val dataList: ArrayList<List<LunarDate>> = arrayListOf()
    private var pageAdapter: FortyWeatherViewPageAdapter = FortyWeatherViewPageAdapter()

    /**
     * Parallel chart series that share one index per day: xValue holds the weather text, value the
     * c temperature and boxValue the label; yValue instead holds four axis labels.
     */
    private val xValue: ArrayList<String> = arrayListOf()
    private val yValue: ArrayList<String> = arrayListOf()
    private val value: ArrayList<Int> = arrayListOf()
    private val boxValue: ArrayList<String> = arrayListOf()
    /**
     * Adapters registered through addAdapterEvent, kept so selectLunarDate can refresh every page
     * and not only the visible one.
     */
    private val adapterList: ArrayList<FortyWeatherAdapter> = arrayListOf()


    /**
     * Starts as an empty LunarDate, so the first selectLunarDate call has an object whose flag it
     * can clear.
     */
    private var selectItem = LunarDate()

    /**
     * Held as one instance so each data refresh can remove it before adding it again, which keeps
     * one callback per page change.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            setDate(position)
        }
    }

    override fun initVar() {
        // Missing keys keep the current values: the default title and code 0 with empty
        // coordinates.
        arguments?.let {
            cityName = it.getString("city", cityName)
            cityCode = it.getInt("code", 0)
            lon = it.getString("lon", "")
            lat = it.getString("lat", "")
        }

    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(fv(R.id.clTitleBar))
            .init()

        (fv(R.id.tvTitle) as TextView?)?.text = cityName

        (fv(R.id.ivBack) as ImageView?)?.visibility = View.GONE
        (fv(R.id.ivRight) as ImageView?)?.apply {
            setImageResource(R.drawable.icon_share_black)
            ViewUtil.show(this)
            // Only marginEnd changes; the params object is assigned back so the view applies the
            // new margin.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = getDp(6)
            layoutParams = params
            setOnClickListener {
                // The ad container is hidden and the capture waits 300 ms so the shot is taken
                // after the layout has dropped the ad; it is shown again once sharing has started.
                ViewUtil.hide(mDataBinding.llAdContent)
                mDataBinding.root.postDelayed(
                    {
                        ScreenCaptureUtil.getScrollViewBitmap(mDataBinding.shareView)

                        // These two flags share through a dialog on this screen; the others open
                        // ShareActivity.
                        if(isWeatherforecastking() || isWhhmcWeather()){
                            val shareDialog = ShareDialog()
                            shareDialog.show(childFragmentManager)
                        }else{
                            startActivity(Intent(requireContext(), ShareActivity::class.java))
                        }
                        ViewUtil.show(mDataBinding.llAdContent)
                    }, 300.toLong()
                )
            }
        }

        // Only the first matching flag branch runs, and each one fills views that its layout may
        // have; fv results are null-checked because the views can be absent.
        if (isWhxmjsweather()) {
            (fv(R.id.tv_city) as TextView?)?.text = cityName
            fv<View>(R.id.iv_city)?.clickDelay {
                //城市管理
                val intent = Intent(requireActivity(), EditCityActivity::class.java)
                adActivity.startActivity(intent)
                requireActivity().overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        } else if (isWhszmweather()) {
            fv<View>(R.id.cl_yiji)?.clickDelay {
                //查看老黄历
                val intent = Intent(
                    context,
                    OldAlmanacActivity::class.java
                )
                startActivity(intent)
            }


            (fv(R.id.tv_date) as TextView?)?.text =
                format(Calendar.getInstance().timeInMillis, "yyyy年MM月")
            //今日农历
            val lunar = Lunar.fromDate(Calendar.getInstance().time)
            (fv(R.id.tv_year) as TextView?)?.text =
               lunar.yearInChinese + "年"
            (fv(R.id.tv_month) as TextView?)?.text =
                lunar.monthInChinese + "月" + lunar.dayInChinese


            // Builds the year, month and day stem-branch names joined by full-width bars, for
            // example the form "甲子年｜乙丑月｜丙寅日".
            val dateStr = "${lunar.yearGan}${lunar.yearZhi}年｜${lunar.monthGan}${lunar.monthZhi}月｜${lunar.dayGan}${lunar.dayZhi}日"
            (fv(R.id.tv_date_detail) as TextView?)?.text =
                dateStr
            //获取黄历
            (fv(R.id.tv_yi) as TextView?)?.text =
                lunar.dayYi.joinToString(" ") { it }
            (fv(R.id.tv_ji) as TextView?)?.text =
                lunar.dayJi.joinToString(" ") { it }
        }else if(isWhhzmWeatherCalendar()){
            (fv(R.id.tv_city) as TextView?)?.text = cityName
        }

    }


    override fun initDataObserver() {
        lifecycleScope.launch {
            // collectLatest takes the new city and reloads the data each time the current city changes.
            mainShareVM.setCurrentCityFlow.collectLatest {
                handleCurrentCity(it)
            }
        }

        mViewModel.mFortyDataList.observe(this) {
            dataList.clear()
            val d1 = arrayListOf<LunarDate>()
            val d2 = arrayListOf<LunarDate>()
            val d3 = arrayListOf<LunarDate>()
            //从周日排到周六
            var sunIndex = 0
            // Finds today's entry and steps back by its weekday so that the pages start on a
            // Sunday. Example: today at index 10 with week "三" gives sunIndex 7. If no entry is
            // flagged as today, sunIndex stays 0.
            for (i in it.indices) {
                if (it[i].isCurrentDay) {
                    when (it[i].week) {
                        "一" -> {
                            sunIndex = i - 1
                            break
                        }

                        "二" -> {
                            sunIndex = i - 2
                            break
                        }

                        "三" -> {
                            sunIndex = i - 3
                            break
                        }

                        "四" -> {
                            sunIndex = i - 4
                            break
                        }

                        "五" -> {
                            sunIndex = i - 5
                            break
                        }

                        "六" -> {
                            sunIndex = i - 6
                            break
                        }

                        "日" -> {
                            sunIndex = i
                            break
                        }

                        else -> break
                    }
                }
            }

            // The time string is sliced at fixed offsets (year 0–4, month 5–7, day 8–10), so it is
            // expected in a yyyy-MM-dd form; the parts are compared as strings with the LunarDate
            // fields.
            val currentTime = mViewModel.mTimeLiveData.value
            val currentYear = currentTime?.substring(0, 4)
            val currentMonth = currentTime?.substring(5, 7)
            val currentDay = currentTime?.substring(8, 10)

            val datas = it.subList(sunIndex, it.size)
            //获取项目内天数
            var dayNumber = 0
            var isMatch = false
            // Indices 0–20 fill page one, 21–41 page two and 42–62 page three. dayNumber counts
            // page-one days from the matching date on, then every page-two day, and page three is
            // skipped once it reaches 40. Example: a match at index 2 gives 19 + 21 = 40 and no
            // third page, while a match at index 3 gives 39, so page three gets the remaining
            // days.
            for (i in datas.indices) {
                if (i < 21) {
                    if (datas[i].isCurrentDay) {
                        // Today becomes the initial selection and is flagged so the adapter can
                        // mark it.
                        selectItem = datas[i]
                        selectItem.isSelect = true
                    }
                    if (datas[i].year == currentYear && datas[i].month == currentMonth && datas[i].day == currentDay) {
                        isMatch = true
                    }
                    d1.add(datas[i])
                    if (isMatch) {
                        dayNumber++
                    }
                } else if (i in 21 until 42) {
                    ++dayNumber
                    d2.add(datas[i])
                } else if (i < 63) {
                    if (dayNumber >= 40) {
                        break
                    }
                    d3.add(datas[i])
                }
            }
            dataList.add(d1)
            dataList.add(d2)
            // A third page is added only when it holds dates, so the indicator shows two or three
            // dots.
            if (d3.size > 0) {
                dataList.add(d3)
            }
            pageAdapter.setData(dataList)
            pageAdapter.setOnItemClickListener { item ->
                selectLunarDate(item)
            }
            mDataBinding.myViewPager.adapter = pageAdapter
            // Each refresh resets the pager to the first page without animation before the
            // indicator is bound.
            mDataBinding.myViewPager.setCurrentItem(0, false)
            mDataBinding.indicatorFortyView.setupWithViewPager(mDataBinding.myViewPager)
            mDataBinding.myViewPager.removeOnPageChangeListener(pageChangeListener)
            mDataBinding.myViewPager.addOnPageChangeListener(pageChangeListener)

        }
        mViewModel.mFortyDayTrendDate.observe(this) {
            mDataBinding.tvFortyTempDay.text = SpanTextBuilder.build {
                // FortyDayTrendSpan builds the spanned trend text from the trend data.
                FortyDayTrendSpan(it).invoke(this)
            }
            // For these three flags the temperature and rain trend views are set to empty built
            // text; findViewById with ?. skips layouts that lack them.
            if (isWhctweather()) {
                mDataBinding.root.findViewById<TextView>(R.id.tv_temperature_trend)?.text = SpanTextBuilder.build {
                }
                mDataBinding.root.findViewById<TextView>(R.id.tv_rain_trend)?.text = SpanTextBuilder.build {
                }
            } else if (isWhxmjsweather()) {
                mDataBinding.root.findViewById<TextView>(R.id.tv_temperature_trend)?.text = SpanTextBuilder.build {
                }
                mDataBinding.root.findViewById<TextView>(R.id.tv_rain_trend)?.text = SpanTextBuilder.build {
                }
            }else if (isWhszmweather()) {
                mDataBinding.root.findViewById<TextView>(R.id.tv_temperature_trend)?.text = SpanTextBuilder.build {
                }
                mDataBinding.root.findViewById<TextView>(R.id.tv_rain_trend)?.text = SpanTextBuilder.build {
                }
            }

        }



        mViewModel.mFortyWeatherLiveData.observe(this) {
            xValue.clear()
            yValue.clear()
            value.clear()
            boxValue.clear()
            // The sentinels are replaced by the first real value. With an empty list the axis
            // labels become 100000, 0 and -100000.
            var maxTem = -100000
            var lowestTem = 100000
            it.list.indices.forEach { i ->
                maxTem = maxTem.coerceAtLeast(it.list[i].c)
                lowestTem = lowestTem.coerceAtMost(it.list[i].c)
                var weatherDesc = WeatherStatusUtil.getStringEntityByDesc(it.list[i].a)
                val nightWeatherDesc = WeatherStatusUtil.getStringEntityByDesc(it.list[i].b)
                //日出天气不是下雨,日沉天气是下雨，就显示日沉
                if (!weatherDesc.contains("雨") && nightWeatherDesc.contains("雨")) {
                    weatherDesc = nightWeatherDesc
                }
                xValue.add(weatherDesc)
                value.add(it.list[i].c)
                // Label in the form "<date> <weather> 最高<c>°", shown for one day of the chart.
                boxValue.add("${it.list[i].date} $weatherDesc 最高" + it.list[i].c + "°")
            }
            // Integer division: max 30 and min 15 give a middle label of 22.
            val middleTem = (maxTem + lowestTem) / 2
            // Axis labels go from the rain row first, then lowest, middle and highest temperature.
            yValue.add("雨")
            yValue.add(lowestTem.toString())
            yValue.add(middleTem.toString())
            yValue.add(maxTem.toString())
            mDataBinding.chartView.setValue(value, xValue, yValue, boxValue)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_forty_weather


    internal fun getData() {
        // Requests are made only when a city code and both coordinates are known, from the
        // arguments or from the current city (setCurrentCityFlow).
        if (cityCode != 0 && lon.isNotEmpty() && lat.isNotEmpty()) {
            mViewModel.getCurrentLunar(cityCode, lon, lat)
            mViewModel.getFortyDayTrend(cityCode, lon, lat)
        }
    }

    override fun loadData() {
        // Delegates to getData, so the same code, coordinate and city checks apply here.
        getData()
    }


    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts the feed ad in llAdContent, the same container that sharing hides during capture.
        adStartFeed(mDataBinding.llAdContent)
    }


    fun setDate(index: Int) {
        // Posted to the pager so that it runs after the page change has settled. On the
        // isWhszmweather layout it shows the month of the page's selected date, or of its middle
        // date when none is selected (index 10 on a 21-day page).
        mDataBinding.myViewPager?.post {
            if (isWhszmweather()) {
                val selectItem = dataList[index].find { item -> item.isSelect } ?: dataList[index][dataList[index].size / 2]
                (fv(R.id.tv_date) as TextView?)?.text =
                    "${selectItem.year}年${selectItem.month}月"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the dark status-bar font again for this flag each time the fragment returns to the
        // foreground.
        if (isWhhmcWeather()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
    }

    override fun regEvent() = true

    @Subscribe
    fun addAdapterEvent(adapter: FortyWeatherAdapter) {
        if (!adapterList.contains(adapter)) {
            adapterList.add(adapter)
        }
    }


    @Subscribe
    fun selectLunarDate(item: LunarDate) {
        // Also called directly by the page adapter's click listener. Only one date stays flagged:
        // the old one is cleared before the new one is stored, and all adapters are refreshed
        // because the two dates may sit on different pages.
        this.selectItem.isSelect = false
        item.isSelect = true
        this.selectItem = item
        adapterList.forEach {
            it.notifyDataSetChanged()
        }
    }

    /*
    截图后弹出分享框
     */
    fun share() {
        // Same capture flow as the title-bar button, but it always opens ShareDialog, whatever the
        // flags.
        ViewUtil.hide(mDataBinding.llAdContent)
        mDataBinding.root.postDelayed(
            {
                ScreenCaptureUtil.getScrollViewBitmap(mDataBinding.shareView)
                val shareDialog = ShareDialog()
                shareDialog.show(childFragmentManager)
                ViewUtil.show(mDataBinding.llAdContent)
            }, 300.toLong()
        )
    }
}
