/*
 * Shows a tabbed rankings screen: a WebView loads one of two pages from Constants.LIFE_WEB_URL,
 * and, when isWhszmweather() is true, native panels show current weather and air quality for the
 * selected city. City changes arrive through the activity-scoped MainShareViewModel flow and are
 * stored in the city, cityCode, lon and lat fields. Those fields then drive getRealTimeInfo, which
 * issues two requests on NewWeatherViewModel. Two LiveData observers write the results into views
 * fetched by id, and each update is skipped when fv yields null. Tab clicks swap text styles, the
 * highlighted background, the WebView page and the visible panels, and the bottom panels open
 * RankActivity with the matching page and title.
 */
package com.jallenia.weather.ui.weather.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.constants.Constants
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentRankBinding
import com.jallenia.weather.entity.HomeAirQualityDetailEntity
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.tool.activity.RankActivity
import com.jallenia.weather.ui.weather.adapter.HomeAirQualityDetailAdapter
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator
import com.king.view.circleprogressview.CircleProgressView
import kotlinx.coroutines.launch

class RankFragment : AdBaseLazyFragment<AirQualityViewModel,FragmentRankBinding>() {

    /**
     * Obtained with activityViewModels, so it is scoped to the host activity rather than to this
     * fragment.
     */
    private val mainShareVM : MainShareViewModel by activityViewModels()

    /**
     * The location fields are overwritten on each current-city emission and read by
     * getRealTimeInfo; until the first emission they hold 0 and empty strings.
     */
    var cityCode = 0
    /**
     * Scoped to this fragment; both of its LiveData sources are observed in initDataObserver.
     */
    private val mNewWeatherVM : NewWeatherViewModel by viewModels()
    var city = ""
    var lon = ""
    var lat = ""

    /**
     * Uses whatever location the fields currently hold, so the fields must be set first; the
     * real-time request gets the city code as a string, while the home request gets the Int.
     */
    fun getRealTimeInfo() {
        mNewWeatherVM.getRealTimeInfo(cityCode.toString(), lon, lat)
        mNewWeatherVM.getHomeWeatherInfo(cityCode, lon, lat)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setWebViewSetting(mWebView: WebView) {
        mWebView.requestFocusFromTouch()
        // JavaScript, DOM storage and database storage are enabled, and wide viewport with
        // overview mode scales the page to the view width.
        mWebView.settings.let {
            it.setSupportZoom(true)
            it.setTextZoom(100)
            it.builtInZoomControls = true
            it.displayZoomControls = false
            it.javaScriptEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            it.supportMultipleWindows()
            it.setSupportMultipleWindows(false)
            it.allowFileAccess = true
            it.setNeedInitialFocus(true)
            it.loadsImagesAutomatically = true
            it.databaseEnabled = true
            it.domStorageEnabled = true
            it.cacheMode = WebSettings.LOAD_DEFAULT
        }
        mWebView.setLayerType(View.LAYER_TYPE_NONE,null)

        // Lets HTTPS pages load HTTP subresources.
        mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        mWebView.webViewClient = object : WebViewClient() {

            // Returning true tells the WebView the URL was handled here, and false lets it load
            // the URL itself. The "http" prefix test also matches https, so only other schemes,
            // such as a tel: link, are handed to the system as an ACTION_VIEW intent.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                var flag = false
                // 拦截地址
                try {
                    if (!url.startsWith("http")) {
                        // 非http开头的地址交给系统处理
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        flag = true
                    }
                } catch (e: Exception) {
                    // If startActivity throws, for example when no app handles the scheme, the
                    // method returns false and the WebView attempts the URL itself.
                    flag = false
                }
                return flag
            }

        }

        // Both overrides only delegate to the superclass.
        mWebView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_rank
    }

    override fun initDataObserver() {
        // The collector lives in lifecycleScope, so it keeps collecting until the fragment is
        // destroyed, not only while it is visible.
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collect {
                // The fields are assigned before getRealTimeInfo runs, so the requests use the
                // newly selected location.
                city = it.city
                cityCode = it.cityCode
                lon = it.lon
                lat = it.lat
                // Outside this branch the location is stored, but no request is made from here.
                if (isWhszmweather()) {
                    fv<TextView?>(R.id.tv_city1)?.let { tv ->
                        tv.text = it.city
                    }
                    fv<TextView?>(R.id.tv_city2)?.let { tv ->
                        tv.text = it.city
                    }
                    getRealTimeInfo()
                }
            }
        }
        // Each emission rewrites the air-quality texts, the gauge and the pollutant list.
        mNewWeatherVM.mCurrentWeatherData.observe(this) {
            if (isWhszmweather()) {
                fv<TextView?>(R.id.tv_air_desc2)?.let { tv ->
                    tv.text = it.aqi + " " + WeatherStatusUtil.getAirQualityDesc(
                        it.aqiEnum
                    )
                }

                fv<TextView?>(R.id.tv_air_desc)?.let { tv ->
                    tv.text = WeatherStatusUtil.getAirQualityDesc(
                        it.aqiEnum
                    )
                }

                fv<TextView?>(R.id.tv_air_num)?.let { tv ->
                    tv.text = it.aqi
                }

                fv<CircleProgressView?>(R.id.progressbar)?.let { progressbar ->
                    val aqi = it.aqi.toIntOrNull() ?: 0
                    progressbar.setProgress(aqi.coerceIn(0, 500))
                }

                fv<RecyclerView?>(R.id.rv_list)?.let { rv_list ->
                    rv_list.removeAnimator()
                    // A new LinearLayoutManager is assigned on every emission, while the
                    // null-adapter check below runs the divider and adapter setup only on the
                    // first pass.
                    rv_list.layoutManager = LinearLayoutManager(rv_list.context)
                    if (rv_list.adapter == null) {
                        rv_list.divider {
                            setDivider(2, true)
                        }
                        rv_list.adapter = HomeAirQualityDetailAdapter()
                    }
                    // The cast relies on the adapter having been set to
                    // HomeAirQualityDetailAdapter above; setList replaces all six pollutant rows
                    // each time.
                    rv_list.adapter.apply {
                        (this as HomeAirQualityDetailAdapter).setList(
                            arrayListOf(
                                HomeAirQualityDetailEntity("PM10", it.pm10),
                                HomeAirQualityDetailEntity("PM2.5", it.pm25),
                                HomeAirQualityDetailEntity("NO₂", it.no2),
                                HomeAirQualityDetailEntity("SO₂", it.so2),
                                HomeAirQualityDetailEntity("O₃", it.o3),
                                HomeAirQualityDetailEntity("CO", it.co)
                            )
                        )
                    }
                }
            }
        }
        // A null emission is ignored, so the previous values stay on screen.
        mNewWeatherVM.mHomeWeatherLiveData.observe(this) { homeWeatherBean->
            homeWeatherBean?.let {
                val realtimeData = it.realtimeData
                val weatherDailyList = it.weatherDailyList
                WeatherStatusUtil.setIconImageByStatus(fv<ImageView?>(R.id.iv_home_temperature_icon), realtimeData.skycon)
                fv<TextView?>(R.id.tv_temperature)?.let { tv ->
                    tv.text =  "${realtimeData.temperature}°"
                }
                val weatherByStatus: String = WeatherStatusUtil.getWeatherByStatus(realtimeData.skycon)
                fv<TextView?>(R.id.tv_desc)?.let { tv ->
                    tv.text = weatherByStatus
                }

                // Any positive wind speed is shown as a number with the level suffix, so 3 gives
                // "3级"; zero or less shows the fixed calm-wind text.
                val windLevel: String = if (realtimeData.windSpeed > 0)
                    realtimeData.windSpeed.toString() + "级"
                else
                    "微风"

                fv<TextView?>(R.id.tv_wind_level)?.let { tv ->
                    tv.text = windLevel
                }

                // windDirection is a string; if it does not parse as an Int, the text is set to
                // empty instead of failing.
                fv<TextView?>(R.id.tv_wind)?.let { tv ->
                    tv.text =
                        realtimeData.windDirection.toIntOrNull()?.let { WeatherStatusUtil.getWindDescByNum(it) }
                            ?: ""
                }

                fv<TextView?>(R.id.tv_wet)?.let { tv ->
                    tv.text = realtimeData.humidity
                }

                fv<TextView?>(R.id.tv_quality)?.let { tv ->
                    tv.text =
                        WeatherStatusUtil.getAirQualityDesc(realtimeData.aqiEnum)
                }

                // Reads the second life-index entry, guarded so that a list with 0 or 1 entries
                // leaves the text unchanged.
                if (realtimeData.lifeList.size > 1)
                    fv<TextView?>(R.id.tv_ul)?.let { tv ->
                        tv.text = realtimeData.lifeList[1].brief
                    }

                // Reads daily entry 1 when the list has more than two entries. Equal bounds
                // collapse to one value, so 20 and 20 give "20°C", while 18 and 25 give
                // "18°/25°C".
                if (weatherDailyList.size > 2) {
                    val minTemperature: Int = weatherDailyList[1].minTemperature
                    val maxTemperature: Int = weatherDailyList[1].maxTemperature
                    val temperatureStr: String = if (minTemperature == maxTemperature)
                        "${maxTemperature}°C"
                    else
                        "${minTemperature}°/${maxTemperature}°C"

                    fv<TextView?>(R.id.tv_temperature_section)?.let { tv ->
                        tv.text = temperatureStr
                    }
                }

            }
        }
    }

    /**
     * The WebView starts on page 0, the same page the llQw tab loads.
     */
    override fun initView() {
        setWebViewSetting(mDataBinding.web)
        mDataBinding.web.loadUrl(Constants.LIFE_WEB_URL[0])
        // The two tab handlers set the same views in mirror image, so a change to one must be
        // matched in the other. Only the isWhszmweather branch also toggles the native temperature
        // and air panels and the bottom entries; the other branch just restyles the tabs and
        // reloads the page.
        mDataBinding.llQw.clickDelay {
            if (isWhszmweather()) {
                mDataBinding.tvQw.setTextColor(Color.parseColor("#333333"))
                mDataBinding.tvKq.setTextColor(Color.parseColor("#666666"))
                mDataBinding.tvQw.typeface = Typeface.DEFAULT_BOLD
                mDataBinding.tvKq.typeface = Typeface.DEFAULT
                mDataBinding.viewBg.visibility = View.VISIBLE
                mDataBinding.viewBg2.visibility = View.INVISIBLE
                mDataBinding.web.loadUrl(Constants.LIFE_WEB_URL[0])
                fv<View?>(R.id.layout_temp)?.visibility = View.VISIBLE
                fv<View?>(R.id.layout_air)?.visibility = View.GONE

                fv<View?>(R.id.fl_bottom_temp)?.visibility = View.VISIBLE
                fv<View?>(R.id.fl_bottom_air)?.visibility = View.GONE
            } else {
                mDataBinding.tvQw.setTextColor(Color.parseColor("#FF252525"))
                mDataBinding.tvKq.setTextColor(Color.parseColor("#FF8C8C8C"))
                mDataBinding.viewBg.visibility = View.VISIBLE
                mDataBinding.viewBg2.visibility = View.INVISIBLE
                mDataBinding.web.loadUrl(Constants.LIFE_WEB_URL[0])
            }
        }
        mDataBinding.llKq.clickDelay {
            if (isWhszmweather()) {
                mDataBinding.tvQw.setTextColor(Color.parseColor("#666666"))
                mDataBinding.tvKq.setTextColor(Color.parseColor("#333333"))
                mDataBinding.tvQw.typeface = Typeface.DEFAULT
                mDataBinding.tvKq.typeface = Typeface.DEFAULT_BOLD
                mDataBinding.viewBg.visibility = View.INVISIBLE
                mDataBinding.viewBg2.visibility = View.VISIBLE
                mDataBinding.web.loadUrl(Constants.LIFE_WEB_URL[1])
                fv<View?>(R.id.layout_temp)?.visibility = View.GONE
                fv<View?>(R.id.layout_air)?.visibility = View.VISIBLE

                fv<View?>(R.id.fl_bottom_temp)?.visibility = View.GONE
                fv<View?>(R.id.fl_bottom_air)?.visibility = View.VISIBLE
            } else {
                mDataBinding.tvQw.setTextColor(Color.parseColor("#FF8C8C8C"))
                mDataBinding.tvKq.setTextColor(Color.parseColor("#FF252525"))
                mDataBinding.viewBg.visibility = View.INVISIBLE
                mDataBinding.viewBg2.visibility = View.VISIBLE
                mDataBinding.web.loadUrl(Constants.LIFE_WEB_URL[1])
            }
        }

        // Opens RankActivity with the first tab's page, passing the page and its title as extras
        // under the keys "url" and "title".
        fv<View?>(R.id.fl_bottom_temp)?.clickDelay {
            Intent(requireActivity(),RankActivity::class.java).apply {
                putExtra("url", Constants.LIFE_WEB_URL[0])
                putExtra("title", "气温排行榜")
                startActivity(this)
            }
        }

        // Same as the temperature entry, but passes page 1 with the air-quality title.
        fv<View?>(R.id.fl_bottom_air)?.clickDelay {
            Intent(requireActivity(),RankActivity::class.java).apply {
                putExtra("url", Constants.LIFE_WEB_URL[1])
                putExtra("title", "空气质量排行榜")
                startActivity(this)
            }
        }

    }

    /**
     * The feed is attached to ad_container only when isWhszmweather() is true; the host activity
     * must be an AdBaseActivity, or the cast throws.
     */
    override fun lazyLoadData() {
        if (isWhszmweather()) {
            fv<ViewGroup?>(R.id.ad_container)?.let {
                (requireActivity() as AdBaseActivity<*,*>).adStartFeed(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Has no body; the views are filled by the observers registered in initDataObserver.
     */
    @SuppressLint("SetTextI18n")
    override fun loadData() {
    }
}
