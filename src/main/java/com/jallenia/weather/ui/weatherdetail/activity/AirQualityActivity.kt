/*
 * Shows air-quality details for a city whose name, code, coordinates and optional daily-weather
 * bean arrive as intent extras. loadData reads those extras, asks the base-class view model for
 * real-time and hourly air data, and fills the daily list straight from the bean; LiveData
 * observers then write the figures into the views and the hourly adapter. When isWhctweather
 * holds, a second view model, airModel, loads stored history for the city code, and its flows
 * redraw a line chart through ChartDataManager. The 7 and 30 buttons switch that range. The share
 * button captures the scroll view before opening a share dialog or screen.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.util.SizeUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.database.AirQualityRepository
import com.jallenia.weather.database.AirQualityViewModel2
import com.jallenia.weather.database.AirQualityViewModelFactory
import com.jallenia.weather.database.AppDatabase
import com.jallenia.weather.databinding.ActivityAirQualityBinding
import com.jallenia.weather.dialog.ShareDialog
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.ui.share.ShareActivity
import com.jallenia.weather.ui.tool.activity.WeatherChangeActivity
import com.jallenia.weather.ui.weatherdetail.adapter.AirQualityHourAdapter
import com.jallenia.weather.ui.weatherdetail.adapter.RecentWeatherLineAdapterV2
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.ChartDataManager
import com.jallenia.weather.util.ScreenCaptureUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.github.mikephil.charting.charts.LineChart
import com.gyf.immersionbar.ImmersionBar
import com.king.view.circleprogressview.CircleProgressView
import kotlinx.coroutines.launch

class AirQualityActivity : AdBaseActivity<AirQualityViewModel, ActivityAirQualityBinding>() {

    /**
     * A second view model, separate from the base-class mViewModel, built by a factory around a
     * repository over the airQualityDao from AppDatabase.getInstance. It holds chart history, the
     * selected day range and operation results.
     */
    val airModel: AirQualityViewModel2 by viewModels {
        AirQualityViewModelFactory(
            AirQualityRepository(
                AppDatabase.getInstance(this).airQualityDao()
            )
        )
    }

    /**
     * Created lazily on first use, so flavors that never set up or update the chart never build
     * it.
     */
    private val chartManager by lazy { ChartDataManager() }
    private lateinit var lineHourAdapter: AirQualityHourAdapter
    private lateinit var lineDayAdapter: RecentWeatherLineAdapterV2

    override fun getLayoutId(): Int = R.layout.activity_air_quality

    @SuppressLint("SetTextI18n")
    override fun initDataObserver() {

        // repeatOnLifecycle stops collecting when the screen leaves STARTED and collects again
        // when it returns. The chart is therefore only redrawn while visible, and is refreshed
        // once more after each restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                airModel.airQualityHistory.collect { history ->
                    updateChart()
                }
            }
        }

        // Both flows end in updateChart, which reads getDisplayData and currentDays itself. A
        // change to either one redraws with the latest pair, so the history value passed in above
        // is not needed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                airModel.currentDays.collect {
                    updateChart()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each non-null result is acknowledged by resetting it and is not otherwise shown.
                // After the reset, a later identical result can be told apart from the old one.
                airModel.operationResult.collect { result ->
                    result?.let {
                        airModel.resetOperationResult()
                    }
                }
            }
        }

        mViewModel.mCurrentWeatherData.observe(this) {
            mDataBinding.tvAirNumber.text = it.aqi
            mDataBinding.ivAirView.setImageResource(
                WeatherStatusUtil.getAirQualityCircleId(
                    it.aqiEnum
                )
            )
            mDataBinding.tvAirDesc.text = WeatherStatusUtil.getAirQualityDesc(it.aqiEnum)
            mDataBinding.tvAirUpdateTime.text = "${it.updateTime}发布"
            mDataBinding.tvAirAqiSuggestDesc.text = it.aqiSuggestDesc

            mDataBinding.airInfo.tvPm25.text = it.pm25
            mDataBinding.airInfo.tvPm10.text = it.pm10
            mDataBinding.airInfo.tvSo2.text = it.so2
            mDataBinding.airInfo.tvNo2.text = it.no2
            mDataBinding.airInfo.tvCo.text = it.co
            mDataBinding.airInfo.tvO3.text = it.o3

            // Only this flavor's layout is looked up for the circular progress view. Other flavors
            // skip the lookup entirely.
            if (isWhctweather()) {
                val progressBar =
                    mDataBinding.root.findViewById<CircleProgressView>(R.id.progressbar)
                // A non-numeric aqi string counts as 0, and the value is clamped to the 0..500
                // range. For example, "620" gives 500, "-" gives 0 and "85" gives 85.
                val aqi = it.aqi.toIntOrNull() ?: 0
                progressBar.progress = aqi.coerceIn(0, 500)
            }
        }

        // Fills the hourly list with its precomputed maxTop and minTop bounds before the items are
        // set. This assumes loadData has already created lineHourAdapter.
        mViewModel.mAirQualityHourData.observe(this) {
            val list = it.list
            lineHourAdapter.setMaxTop(it.maxTop)
            lineHourAdapter.setMinTop(it.minTop)
            lineHourAdapter.setNewInstance(list)
        }

    }

    override fun initView() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        val ivRight = findViewById<ImageView>(R.id.ivRight)

        ivRight.setImageResource(R.drawable.icon_share)

        // For isTheForecaster the bar is set up a second time, adding dark status-bar font for
        // that flavor's light title bar. Other flavors get a white back icon instead.
        ImmersionBar.with(this).titleBar(mDataBinding.titleBar).init()

        if (isTheForecaster()) {
            ImmersionBar.with(this).titleBar(mDataBinding.titleBar).statusBarDarkFont(true).init()
        } else {
            ivBack.setImageResource(R.drawable.icon_back_white)
        }

        if (isWhctweather()) {
            ViewUtil.hide(ivRight)
        } else {
            ViewUtil.show(ivRight)
        }


        ivBack.setOnClickListener {
            finish()
        }

        // The ad container is hidden first, and the capture runs 500 ms later, once the layout has
        // been redrawn without it. The container is shown again after the dialog or share screen
        // is started.
        ivRight.setOnClickListener {
            mDataBinding.flAdContent.visibility = android.view.View.GONE
            mDataBinding.root.postDelayed({
                val shareView = mDataBinding.shareView
                ScreenCaptureUtil.getScrollViewBitmap(shareView)
                if (isWhymweather()) {
                    val shareDialog = ShareDialog()
                    shareDialog.show(supportFragmentManager)
                } else {
                    startActivity(Intent(this, ShareActivity::class.java))
                }
                mDataBinding.flAdContent.visibility = android.view.View.VISIBLE
            }, 500)
        }

        // The hour tab starts selected with its list visible. The two listeners below keep the
        // tabs mutually exclusive.
        mDataBinding.llHourSelect.isSelected = true
        mDataBinding.recycleHourWeather.visibility = android.view.View.VISIBLE
        mDataBinding.llHourSelect.setOnClickListener {
            mDataBinding.recycleHourWeather.visibility = android.view.View.VISIBLE
            mDataBinding.recycleDayWeather.visibility = android.view.View.GONE
            mDataBinding.tvSelect.paint.isFakeBoldText = true
            mDataBinding.tvUnSelect.paint.isFakeBoldText = false

            mDataBinding.llHourSelect.isSelected = true
            mDataBinding.llDaySelect.isSelected = false

            // The selected tab is 40dp tall and the other 34dp. The params object is assigned back
            // so that the view applies the new height.
            var layoutParams = mDataBinding.llHourSelect.layoutParams
            layoutParams.height = SizeUtil.dp2px(40f)
            mDataBinding.llHourSelect.layoutParams = layoutParams

            layoutParams = mDataBinding.llDaySelect.layoutParams
            layoutParams.height = SizeUtil.dp2px(34f)
            mDataBinding.llDaySelect.layoutParams = layoutParams
        }

        mDataBinding.llDaySelect.setOnClickListener {
            mDataBinding.recycleHourWeather.visibility = android.view.View.GONE
            mDataBinding.recycleDayWeather.visibility = android.view.View.VISIBLE
            mDataBinding.tvSelect.paint.isFakeBoldText = false
            mDataBinding.tvUnSelect.paint.isFakeBoldText = true

            mDataBinding.llHourSelect.isSelected = false
            mDataBinding.llDaySelect.isSelected = true

            var layoutParams = mDataBinding.llHourSelect.layoutParams
            layoutParams.height = SizeUtil.dp2px(34f)
            mDataBinding.llHourSelect.layoutParams = layoutParams

            layoutParams = mDataBinding.llDaySelect.layoutParams
            layoutParams.height = SizeUtil.dp2px(40f)
            mDataBinding.llDaySelect.layoutParams = layoutParams
        }

        val ivAirQualityRank = mDataBinding.ivAirQualityRank
        ivAirQualityRank.clickDelay {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", Constants.LIFE_WEB_URL[1])
            startActivity(intent)
        }
    }

    override fun loadData() {
        // The feed ad is loaded for every flavor except isWhymweather.
        if (!isWhymweather()) {
            adStartFeed(mDataBinding.flAdContent)
        }
        val bundle = intent.extras
        val city = bundle?.getString("city")
        // Bundle.getInt returns 0 for a missing key, so code is null only when there are no extras
        // at all.
        val code = bundle?.getInt("code")
        val lon = bundle?.getString("lon")
        val lat = bundle?.getString("lat")
        // The nullable cast yields null when the extra is absent, which skips the daily list
        // below.
        val weatherBean = bundle?.getSerializable("weatherHomeBean") as WeatherHomeBean?

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        // A missing or empty city falls back to a fixed title.
        if (city.isNullOrEmpty()) {
            tvTitle.text = "空气质量"
        } else {
            tvTitle.text = city
        }

        if (!isTheForecaster()) {
            if (isWhctweather()) {
                setupChart()
                // The chart history is keyed by the city code as a string.
                airModel.currentCityId = code.toString()
                airModel.loadCurrentCityHistory()
            } else if (isHnszmFrecast()) {
                tvTitle.setTextColor(Color.WHITE)
                val right = findViewById<android.view.View>(R.id.ivRight)
                right.setGone()
                tvTitle.text = "空气质量"
                findViewById<android.view.View>(R.id.btn_air_quality_pm25).clickDelay() {
                    WeatherChangeActivity.startActivity(this)
                }
            } else {
                tvTitle.setTextColor(Color.WHITE)
            }
        }
        // Network loads need a non-zero code and both coordinates. For example, extras without
        // "code" give 0 and load nothing, leaving the views at their layout defaults.
        if (code != null && code != 0 && !lon.isNullOrEmpty() && !lat.isNullOrEmpty()) {
            mViewModel.getRealTimeInfo(code.toString(), lon.toString(), lat.toString())
            mViewModel.getAirQualityHour(code.toString(), lon, lat)
        }

        lineHourAdapter = AirQualityHourAdapter(R.layout.item_line_hour_air_quality)
        mDataBinding.recycleHourWeather.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        mDataBinding.recycleHourWeather.adapter = lineHourAdapter


        lineDayAdapter = RecentWeatherLineAdapterV2(R.layout.item_line_weather)
        mDataBinding.recycleDayWeather.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        mDataBinding.recycleDayWeather.adapter = lineDayAdapter
        // The daily list and its four bounds come only from the passed bean and are never fetched
        // here.
        if (weatherBean != null) {
            lineDayAdapter.setMaxTop(weatherBean.maxTop)
            lineDayAdapter.setMinTop(weatherBean.minTop)
            lineDayAdapter.setMaxBottom(weatherBean.maxBottom)
            lineDayAdapter.setMinBottom(weatherBean.minBottom)
            lineDayAdapter.setNewInstance(weatherBean.weatherDailyList)
        }

        // The safe call makes the click setup a no-op when a flavor's layout has no such button.
        mDataBinding.root.findViewById<android.view.View>(R.id.must_7_shape_tv)?.setOnClickListener {
            airModel.switchDays(7)
            updateButtonStyle()
        }

        mDataBinding.root.findViewById<android.view.View>(R.id.must_30_shape_tv)?.setOnClickListener {
            airModel.switchDays(30)
            updateButtonStyle()
        }
    }


    override fun onResume() {
        super.onResume()
        // Records the current day string on every resume, not only on first creation.
        setLastResumeDate(TimeUtil.getCurrDayString())
    }

    private fun setupChart() {
        // Applies the chart style once. Only the isWhctweather branch of loadData calls this.
        chartManager.setupChartStyle(mDataBinding.root.findViewById<LineChart>(R.id.line_chart))
    }

    private fun updateButtonStyle() {
        // A range of 7 highlights the 7 button and dims the 30 button. Any other value, including
        // null, highlights 30.
        if (airModel.currentDays.value == 7) {
            mDataBinding.root.findViewById<TextView>(R.id.must_7_shape_tv)
                ?.setBackgroundResource(R.drawable.bg_air_select)
            mDataBinding.root.findViewById<TextView>(R.id.must_7_shape_tv)?.setTextColor(Color.WHITE)
            mDataBinding.root.findViewById<TextView>(R.id.must_30_shape_tv)
                ?.setBackgroundResource(R.color.transparent)
            mDataBinding.root.findViewById<TextView>(R.id.must_30_shape_tv)
                ?.setTextColor(Color.parseColor("#66FFFFFF"))
        } else {
            mDataBinding.root.findViewById<TextView>(R.id.must_7_shape_tv)
                ?.setBackgroundResource(R.color.transparent)
            mDataBinding.root.findViewById<TextView>(R.id.must_7_shape_tv)
                ?.setTextColor(Color.parseColor("#66FFFFFF"))
            mDataBinding.root.findViewById<TextView>(R.id.must_30_shape_tv)
                ?.setBackgroundResource(R.drawable.bg_air_select)
            mDataBinding.root.findViewById<TextView>(R.id.must_30_shape_tv)?.setTextColor(Color.WHITE)
        }
    }

    /**
     * 更新图表
     */
    fun updateChart() {
        // Only ranges of 7 and 30 draw a chart. Any other range leaves the chart as it was, while
        // empty data always clears it.
        val displayData = airModel.getDisplayData()
        val days = airModel.currentDays.value

        if (displayData.isNotEmpty()) {
            when (days) {
                7 -> {
                    chartManager.set7DaysData(
                        mDataBinding.root.findViewById<LineChart>(R.id.line_chart),
                        displayData
                    )
                }

                30 -> {
                    chartManager.set30DaysData(
                        mDataBinding.root.findViewById<LineChart>(R.id.line_chart),
                        displayData
                    )
                }
            }
        } else {
            // 空数据状态
            mDataBinding.root.findViewById<LineChart>(R.id.line_chart)?.clear()
            // After clear, invalidate forces a redraw so the old lines disappear at once.
            mDataBinding.root.findViewById<LineChart>(R.id.line_chart)?.invalidate()
        }
    }
}
