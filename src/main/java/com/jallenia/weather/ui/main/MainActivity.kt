/*
 * Builds the app's main screen: a bottom tab bar over a ViewPager2 whose pages are fragments, with
 * icons, labels and pages chosen by a chain of flavor checks. initFragments fills three parallel
 * lists (icons, labels, fragments) that must have the same length and order, because initView
 * builds one tab view per fragment and indexes the other two lists by that position. Programmatic
 * tab changes go through setCurrentTab, which moves the pager without animation and restyles the
 * tabs; the pager callback then restyles again, posts PageSelectEvent and may show a one-time
 * interstitial for that position. EventBus handlers and flows from an activity-scoped shared view
 * model trigger tab switches and navigation. initVar has to run before initView, because
 * getTabView reads the defaultTabIndex that initVar sets.
 */
package com.jallenia.weather.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.UserTimeUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.BaseTaskChainActivity
import com.jallenia.weather.databinding.ActivityMainBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LocationClickBackHomeEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.event.MainCurrentEvent
import com.jallenia.weather.event.PageSelectEvent
import com.jallenia.weather.event.SwitchCandlerEvent
import com.jallenia.weather.event.WeChatAuthEvent
import com.jallenia.weather.extension.*
import com.jallenia.weather.manager.NewUserFlowManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.ui.calendar.fragment.CalendarFragment
import com.jallenia.weather.ui.earn.activity.AirQulityFragment
import com.jallenia.weather.ui.earn.activity.AndWeatherFragment
import com.jallenia.weather.ui.earn.activity.TaskCenterFragment
import com.jallenia.weather.ui.earn.activity.WeatherLineActivity
import com.jallenia.weather.ui.lockscreen.NotificationService
import com.jallenia.weather.ui.tool.fragment.MoodDiaryFragment
import com.jallenia.weather.ui.tool.fragment.ToolBoxFragment
import com.jallenia.weather.ui.toFragment
import com.jallenia.weather.ui.weather.fragment.CsctCalendarFragment
import com.jallenia.weather.ui.weather.fragment.FifteenWeatherFragment
import com.jallenia.weather.ui.weather.fragment.FutureWeatherFragment
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import com.jallenia.weather.ui.weather.fragment.ListenWeatherFragment
import com.jallenia.weather.ui.weather.fragment.NewCalendarFragment
import com.jallenia.weather.ui.weather.fragment.RankFragment
import com.jallenia.weather.ui.weather.fragment.RemindFragment
import com.jallenia.weather.ui.weather.fragment.TemperatureReminderFragment
import com.jallenia.weather.ui.weather.fragment.TemperatureWearFragment
import com.jallenia.weather.ui.weather.fragment.WeatherLineFragment
import com.jallenia.weather.ui.weather.fragment.WeatherPredictionFragment
import com.jallenia.weather.ui.weather.fragment.WeatherRankFragment
import com.jallenia.weather.ui.weather.fragment.Whkmtjz40dWeatherFragment
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherFragment
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.MyAnimationUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * mViewModel and mDataBinding, used throughout but not declared here, are inherited from the base
 * activity.
 */
class MainActivity : BaseTaskChainActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Assigned in initFragments and reused in every flavor's page list. It sits at index 0 in
     * every flavor except isWhhzmWeatherCalendar, where it is the middle page at index 1. Reading
     * it before initFragments runs throws UninitializedPropertyAccessException.
     */
    private lateinit var weatherFragment: HomeContainerFragment

    /**
     * Set from outside this class and forwarded unchanged as the "dailyTask" extra when the
     * weather-line page is opened from go2WeatherLinePageFlow.
     */
    internal var dailyTask: TaskCenterData.PointDailyTask? = null

    /**
     * Obtained through Koin. It keeps a per-position flag saying whether the tab-switch
     * interstitial may still appear, and the last selected position.
     */
    internal val tabSwitchInsertAdViewModel: TabSwitchInsertAdViewModel by viewModel()

    /**
     * Activity-scoped, so any fragment of this activity that asks for an activity-scoped
     * MainShareViewModel gets this same instance and can drive tabChangeFlow and
     * go2WeatherLinePageFlow.
     */
    private val mainShareVM by viewModels<MainShareViewModel>()

    companion object {
        // Boolean extra read in initFragments and passed to HomeContainerFragment.newInstance.
        const val FIRST_INTO_ADD_CITY = "first_into_add_city"

        // Boolean extra checked in onNewIntent.
        const val LISTEN_WEATHER = "listen_weather"

        const val AD_FREE = "ad_free"

        // Key of a Parcelable AMapLocation extra that is handed to the home fragment. It may be
        // absent, in which case null is passed.
        const val AMAP_LOCATION = "amap_location"

        // When this extra is true, loadData skips startMainFlow because the caller has already
        // started it.
        const val HAS_START_FLOW = "has_start_flow"

        // The TAB_INDEX constants match only some flavors' page orders. For example, index 2 is
        // CalendarFragment under isCloud but FifteenWeatherFragment in the default branch. Index 4
        // exists only in the five-page flavors isCsszdEather and isWhhmcWeather.
        const val TAB_INDEX_WEATHER = 0

        const val TAB_INDEX_WEATHER_LINE = 1

        const val TAB_INDEX_CALENDAR = 2

        const val TAB_INDEX_NEWS = 3

        const val TAB_INDEX_TASK_CENTER = 4
    }


    /**
     * Drawable ids per tab, parallel to fragmentDes and fragments. A 0 entry leaves that tab's
     * ImageView without an image.
     */
    private var mImages = ArrayList<Int>()

    private var fragmentDes = ArrayList<String>()

    private var fragments = ArrayList<Fragment>()

    /**
     * elapsedRealtime in ms of the back press that last showed the exit toast; onBackPressed
     * compares the next press against it.
     */
    private var firstBackPressedTime = 0L

    /**
     * city, cityCode, lon and lat are set from outside and copied into the WeatherLineActivity
     * intent when go2WeatherLinePageFlow emits.
     */
    internal var city = ""

    internal var cityCode = 0

    internal var lon = ""

    internal var lat = ""

    var firstInto = true


    /**
     * The isWhhzmWeatherCalendar flavor puts the weather fragment in the middle, so its default
     * tab is 1. All other flavors start on 0. That flavor also skips the persistent notification
     * service.
     */
    override fun initVar() {
        defaultTabIndex = if (isWhhzmWeatherCalendar()) 1 else 0
        setAutoAdSkip(true)
        UserTimeUtil.setInstallTime()
        PushManager.clearReadCount()

        if (!isWhhzmWeatherCalendar()) {
            startNotificationService()
        }
    }

    /**
     * Holds tab positions. initView seeds it with 0, and fromBack replaces its contents with the
     * pager's current item.
     */
    var page = arrayListOf<Int>()

    /**
     * Read by getTabView for the initial highlight, and by the back-home and login-success
     * handlers as the tab to return to.
     */
    private var defaultTabIndex = 0

    /**
     * Tab views are added in fragment order, so child i of llTabHost always belongs to
     * fragments[i]. changeTab and the click listeners rely on that mapping.
     */
    override fun initView() {
        initFragments()
        repeat(fragments.size) {
            mDataBinding.llTabHost.addView(getTabView(it))
        }

        // With defaultTabIndex 0 in these flavors, the first tab's highlight already comes from
        // getTabView.
        if (!isWhhzmWeatherCalendar()){
            setCurrentTab(0)
        }

        if (fragments.isNotEmpty()) {
            mDataBinding.vpFragments.offscreenPageLimit = fragments.size
        }

        // Serves pages straight from the fragments list by position, and its item count follows
        // the list's size.
        val adpter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        page.add(0)
        mDataBinding.vpFragments.adapter = adpter
        // Swiping is turned off, so pages change only through setCurrentTab, tab clicks and the
        // events and flows that call it.
        mDataBinding.vpFragments.isUserInputEnabled = false
        // Keeps up to three pages on each side of the visible one alive, rather than the
        // one-per-fragment limit set above.
        mDataBinding.vpFragments.offscreenPageLimit = 3
        // Fires on every selection change, including the non-animated setCurrentItem calls from
        // setCurrentTab. As a result, changeTab runs both here and in setCurrentTab for one
        // switch.
        mDataBinding.vpFragments.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 切换tab的时候 这里触发调用一次插屏广告
                changeTab(position)
                EventBus.getDefault().post(PageSelectEvent(position))
                "add position = $position"
                // Stored before the ad check, so it records every selection whether or not an ad
                // is shown.
                tabSwitchInsertAdViewModel.lastPosition = position
                if(tabSwitchInsertAdViewModel.isInsertAdEnabled(position)){
                    adStartInterstitial(onClose = {
                        // 标记该位置的插屏广告已展示，以后不再弹出
                        tabSwitchInsertAdViewModel.updateInsertAdEnable(position, false)
                    })
                }
            }

        })
        // Runs after the adapter is attached so the pager can actually move. For example, with
        // defaultTabIndex 1 and currentItem 0, setCurrentTab calls setCurrentItem(1, false) and
        // the middle weather page opens first.
        if(isWhhzmWeatherCalendar()){
            setCurrentTab(defaultTabIndex)
        }
    }

    /**
     * Visits every tab child and marks only selectedIndex as selected, which clears the previous
     * highlight. This needs llTabHost to hold at least fragments.size children; otherwise
     * getChildAt returns null and findViewById fails. Bold and regular typefaces are swapped only
     * in the two flavors checked here.
     */
    private fun changeTab(selectedIndex: Int) {
        (0..<fragments.size).forEach {
            val tabContainer = mDataBinding.llTabHost.getChildAt(it)
            val tabView = tabContainer.findViewById<ImageView>(R.id.iv_tab)
            val tabDes = mDataBinding.llTabHost.getChildAt(it)
                .findViewById<TextView>(R.id.tv_des)
            if (it == selectedIndex) {
                tabView.isSelected = true
                tabDes.isSelected = true
                if (isWhkmtjzweather() || isWhhzmWeatherCalendar()) {
                    tabDes.typeface = Typeface.DEFAULT_BOLD
                }
            } else {
                tabView.isSelected = false
                tabDes.isSelected = false
                if (isWhkmtjzweather() || isWhhzmWeatherCalendar()) {
                    tabDes.typeface = Typeface.DEFAULT
                }
            }
        }
    }

    /**
     * Inflated with no parent, so layout params are set by hand: width 0 with weight 1 gives each
     * tab an equal share of the bar. In the isWhhzmWeatherCalendar flavor only the default tab
     * fills the bar's height and the others are 50dp. For example, the middle tab (index 1, no
     * icon, empty label) is taller than the calendar and toolbox tabs beside it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun getTabView(index: Int): View {
        val tabContainer = layoutInflater.inflate(R.layout.view_tabhost, null)
        val tabView = tabContainer.findViewById<ImageView>(R.id.iv_tab)
        val noticeTabView = tabContainer.findViewById<ImageView>(R.id.iv_notice)
        tabView.setImageResource(mImages[index])
        val tabDes = tabContainer.findViewById<TextView>(R.id.tv_des)
        tabDes.text = fragmentDes[index]
        if (index == defaultTabIndex) {
            tabView.isSelected = true
            tabDes.isSelected = true
            if (isWhkmtjzweather() || isWhhzmWeatherCalendar()) {
                tabDes.typeface = Typeface.DEFAULT_BOLD
            }
        }

        var tabHeight = ViewGroup.LayoutParams.MATCH_PARENT
        if (isWhhzmWeatherCalendar() && index != defaultTabIndex) {
            tabHeight = getDp(50)
        }

        val botton = LinearLayout.LayoutParams(
            0,
            tabHeight
        )
        botton.weight = 1f
        tabContainer.layoutParams = botton


        // The notice badge can appear only on index 3, and only in flavors missing from this list.
        if (index == TAB_INDEX_NEWS) {
            if (isWeather() || isSafe() || isPrecisionWeather() || isWeatherforecastking() || isWhxmweather() || isCloud() || isHnszmWeather() || isCsszdEather() || isWhhmcWeather() || isHnsszyWeather() || isWhxmjsweather() || isWhszmweather() || isHnszmFrecast() || isWhymweather() || isWhctweather() || isWhhzmWeatherCalendar()) {
                noticeTabView.visibility = View.GONE
            } else {
                noticeTabView.visibility = View.VISIBLE
            }
        } else {
            noticeTabView.visibility = View.GONE
        }
        // After switching, a click sends an analytics event for indexes 0, 2 and 3; the name used
        // for index 2 depends on the flavor. Clicks on other indexes switch tabs without an event.
        // Re-tapping the current tab still sends the event even though setCurrentTab returns
        // early.
        tabContainer.setOnClickListener {
            setCurrentTab(index)
            when (index) {
                TAB_INDEX_WEATHER -> {
                    MobclickAgentUtil.onEvent("tab_home_click")
                }

                TAB_INDEX_CALENDAR -> {
                    if (isLucky()) {
                        MobclickAgentUtil.onEvent("tab_calendar_click")
                    } else if (isMelancholicWeather()) {
                        MobclickAgentUtil.onEvent("tab_welfare_center_click")
                    } else {
                        MobclickAgentUtil.onEvent("tab_fifteen_weather_click")
                    }
                }

                TAB_INDEX_NEWS -> {
                    MobclickAgentUtil.onEvent("tab_welfare_center_click")
                }
            }
        }
        return tabContainer
    }

    /**
     * The first flavor check that passes wins; the final else is the default layout. Each branch
     * must assign all three lists with equal sizes, because getTabView reads mImages[index] and
     * fragmentDes[index] for every fragment index and a shorter list would throw
     * IndexOutOfBoundsException.
     */
    private fun initFragments() {
        // Built once from the launch intent's extras, before any branch, so every flavor shares
        // the same home instance.
        weatherFragment = HomeContainerFragment.newInstance(
            intent.getParcelableExtra<AMapLocation>(AMAP_LOCATION),
            intent.getBooleanExtra(FIRST_INTO_ADD_CITY, false)
        )
        if (isMelancholicWeather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_home,
                R.drawable.bg_tab_service,
                R.drawable.bg_tab_mine
            )
            fragmentDes = arrayListOf("首页", "服务", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                toFragment("com.jallenia.weather.melancholic.ui.ServiceFragment"),
                TaskCenterFragment.newInstance()

            )
        } else if (isPrecisionWeather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_weather_line,
                R.drawable.bg_tab_city,
                R.drawable.bg_tab_task
            )
            fragmentDes = arrayListOf("首页", "15日天气", "天气榜单", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FifteenWeatherFragment.newInstance(),
                WeatherRankFragment.newInstance(),
                TaskCenterFragment.newInstance()

            )
        } else if (isWeatherforecastking()) {
            mImages = arrayListOf(
                R.drawable.bg_main_tab_0,
                R.drawable.bg_main_tab_1,
                R.drawable.bg_main_tab_2,
                R.drawable.bg_main_tab_3
            )
            fragmentDes = arrayListOf("首页", "40日天气", "空气质量", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FortyWeatherFragment(),
                AirQulityFragment(),
                TaskCenterFragment.newInstance()

            )
        } else if (isTheForecaster()) {
            mImages = arrayListOf(
                R.drawable.bg_main_tab_0,
                R.drawable.bg_main_tab_1,
                R.drawable.bg_main_tab_2
            )
            fragmentDes = arrayListOf("实时天气", "气温穿搭", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                TemperatureWearFragment.newInstance(),
                TaskCenterFragment.newInstance()

            )
        } else if (isWhxmweather()) {
            mImages = arrayListOf(
                R.drawable.bg_main_tab_0,
                R.drawable.bg_main_tab_1,
                R.drawable.bg_main_tab_2,
                R.drawable.bg_main_tab_3
            )
            fragmentDes = arrayListOf("首页", "排名", "提醒", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                RankFragment(),
                RemindFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isCloud()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_weather_line,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task
            )
            fragmentDes = arrayListOf("天气", "15日天气", "黄历", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FifteenWeatherFragment.newInstance(),
                CalendarFragment.newInstance(),
                TaskCenterFragment.newInstance()
            )
        } else if (isCsszdweather()) {
            mImages = arrayListOf(
                R.drawable.bg_main_tab_0,
                R.drawable.bg_main_tab_1,
                R.drawable.bg_main_tab_3
            )
            fragmentDes = arrayListOf("首页", "天气预测", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                WeatherPredictionFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isCsctjyweather()) {
            mImages = arrayListOf(
                R.drawable.bg_main_tab_0,
                R.drawable.bg_main_tab_1,
                R.drawable.bg_main_tab_2,
                R.drawable.bg_main_tab_3
            )
            fragmentDes = arrayListOf("天气", "空气", "日历", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                AirQulityFragment(),
                CsctCalendarFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isHnszmWeather()) {
            mImages = arrayListOf(
                R.drawable.bg_main_tab_0,
                R.drawable.bg_main_tab_1,
                R.drawable.bg_main_tab_2,
                R.drawable.bg_main_tab_3
            )
            fragmentDes = arrayListOf("首页", "空气质量", "15日天气", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                AirQulityFragment(),
                FifteenWeatherFragment.newInstance(),
                TaskCenterFragment.newInstance()
            )
        } else if (isCsszdEather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_weather_line,
                R.drawable.bg_tab_air,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("天气", "15日天气", "空气质量", "黄历", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                WeatherLineFragment.newInstance(),
                AirQulityFragment(),
                CalendarFragment.newInstance(),
                TaskCenterFragment.newInstance()
            )
        } else if (isHnsszyWeather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_air,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "空气质量", "指南针", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                AirQulityFragment(),
                AndWeatherFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhxmjsweather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_air,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "40日天气", "未来气温", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FortyWeatherFragment(),
                TemperatureReminderFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhszmweather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_air,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("天气", "未来40天", "城市对比", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FortyWeatherFragment(),
                RankFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhymweather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_air,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "历史天气", "功能", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FutureWeatherFragment(),
                ToolBoxFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhhmcWeather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_weather_line,
                R.drawable.bg_tab_air,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "40日天气", "空气质量", "工具箱", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                FortyWeatherFragment(),
                AirQulityFragment(),
                ToolBoxFragment.newInstance(),
                TaskCenterFragment.newInstance()
            )
        } else if (isHnszmFrecast()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "心情日记", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                MoodDiaryFragment.newInstance(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhqtqsWeather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "空气质量", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                AirQulityFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhkmtjzweather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_weather_line,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("天气", "40日", "黄历", "我的")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                Whkmtjz40dWeatherFragment.newInstance(),
                CsctCalendarFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhctweather()) {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_calendar,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("首页", "老黄历", "个人中心")
            fragments = arrayListOf(
                weatherFragment,
                CsctCalendarFragment(),
                TaskCenterFragment.newInstance()
            )
        } else if (isWhhzmWeatherCalendar()) {
            // The middle weather tab gets no icon (0) and an empty label; getTabView instead gives
            // this default tab the full bar height.
            mImages = arrayListOf(
                R.drawable.bg_tab_calendar,
                0,
                R.drawable.bg_tab_tool

            )
            fragmentDes = arrayListOf("日历", "", "工具箱")
            fragments = arrayListOf(
                NewCalendarFragment.newInstance(),
                weatherFragment,
                ToolBoxFragment.newInstance()
            )
        } else {
            mImages = arrayListOf(
                R.drawable.bg_tab_weather,
                R.drawable.bg_tab_weather_line,
                R.drawable.bg_tab_city,
                R.drawable.bg_tab_task

            )
            fragmentDes = arrayListOf("天气", "听天气", "15日天气", "个人中心")
            fragments = arrayListOf<Fragment>(
                weatherFragment,
                ListenWeatherFragment.newInstance(),
                FifteenWeatherFragment.newInstance(),
                TaskCenterFragment.newInstance()
            )
        }
    }

    override fun regEvent() = true

    override fun getLayoutId() = R.layout.activity_main

    /**
     * Both collectors run in lifecycleScope, so they are cancelled when the activity is destroyed.
     * They are not paused while it is stopped. Each emitted tab index is routed through
     * setCurrentTab.
     */
    override fun initDataObserver() {
        lifecycleScope.launch {
            mainShareVM.tabChangeFlow.collectLatest {
                setCurrentTab(it)
            }
        }

        lifecycleScope.launch {
            // The emitted value is ignored. The intent carries whatever city, cityCode, lon, lat
            // and dailyTask hold at the moment of emission.
            mainShareVM.go2WeatherLinePageFlow.collectLatest {
                val intent = Intent(this@MainActivity, WeatherLineActivity::class.java)
                intent.putExtra("city", city)
                intent.putExtra("cityCode", cityCode)
                intent.putExtra("lon", lon)
                intent.putExtra("lat", lat)
                intent.putExtra("dailyTask", dailyTask)
                startActivity(intent)
            }
        }
    }

    /**
     * Member info is requested only when the login manager reports a bound mobile number or bound
     * account.
     */
    override fun loadData() {
        if (LoginManager.isBindMobile() || LoginManager.isBindWeChat()) {
            mViewModel.getMemberInfo()
        }
        // 若之前未启动主流程，则在此启动
        if (!intent.getBooleanExtra(HAS_START_FLOW, false)) {
            startMainFlow()
        }
    }

    /**
     * Acts only in the isCloud flavor, where index 2 holds a CalendarFragment, so the cast holds.
     * In every other flavor the call does nothing.
     */
    fun clickToCalendar(y: String, m: String, d: String) {
        if (isCloud()) {
            setCurrentTab(TAB_INDEX_CALENDAR)
            (fragments[TAB_INDEX_CALENDAR] as CalendarFragment).setSelect(y, m, d)
        }
    }

    /**
     * Same isCloud guard as clickToCalendar. It switches the calendar to the lunar view and, when
     * a task is given, also hands it to the calendar page.
     */
    fun clickToCalendarLunar(task: TaskCenterData.PointDailyTask? = null) {
        if (isCloud()) {
            setCurrentTab(TAB_INDEX_CALENDAR)
            (fragments[TAB_INDEX_CALENDAR] as CalendarFragment).selectLunar()
            if (task != null) {
                (fragments[TAB_INDEX_CALENDAR] as CalendarFragment).showTask(task)
            }
        }
    }


    /**
     * Does nothing unless isDailySign is true. It calls the home fragment directly without
     * switching tabs.
     */
    fun clickToTaskCenter(isDailySign: Boolean) {
        if (isDailySign) weatherFragment.onDoubleSign()
    }

    /**
     * Expects the HomeContainerFragment at index 0, which holds in every initFragments branch
     * except isWhhzmWeatherCalendar.
     */
    fun clickToWeather(task: TaskCenterData.PointDailyTask) {
        setCurrentTab(TAB_INDEX_WEATHER)
        (fragments[TAB_INDEX_WEATHER] as HomeContainerFragment).doDailyTask(task)
    }

    /**
     * 切换主TAB
     */
    fun setCurrentTab(index: Int) {
        // Returning early when the index is already current means no pager call and no restyle, so
        // repeated requests for the same tab have no effect.
        if (index == mDataBinding.vpFragments.currentItem) {
            return
        }
        mDataBinding.vpFragments.setCurrentItem(index, false)
        changeTab(index)
    }

    /**
     * 启动常驻通知
     */
    private fun startNotificationService() {
        // From API 26 onward, a background-capable start must use startForegroundService, and the
        // started service then has to call startForeground within the platform's time limit.
        val intent = Intent(this, NotificationService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Type 3 refreshes member info after a 500 ms delay posted on the decor view. Type 1 logs in
     * with the event's code only while NewUserFlowManager.isWithdrawalLogin is set, and then
     * clears the flag so a later type-1 event does not log in again. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: WeChatAuthEvent) {
        if (event.type == 3) {
            window.decorView.postDelayed({
                mViewModel.getMemberInfo()
            }, 500)

        } else if (event.type == 1) {// 钱包提现登录
            if (NewUserFlowManager.isWithdrawalLogin) {
                mViewModel.loginByWeChat(event.code)
                NewUserFlowManager.isWithdrawalLogin = false
            }
        }

    }

    /**
     * Expects a CalendarFragment at index 2, as in the isCloud layout. Type 0 selects the event's
     * year, month and day; any other type switches to the lunar view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSwitchEvent(event: SwitchCandlerEvent) {
        if (event.type == 0) {
            setCurrentTab(2)
            (fragments[2] as CalendarFragment).setSelect(event.year, event.month, event.day)
        } else {
            setCurrentTab(2)
            (fragments[2] as CalendarFragment).selectLunar()
        }
    }

    /**
     * Returns to tab 0, or to tab 1 in the isWhhzmWeatherCalendar flavor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackHomeEvent(event: LocationClickBackHomeEvent) {
        setCurrentTab(defaultTabIndex)
    }

    /**
     * Acts only under isCloud. The safe cast makes it a no-op whenever the page at
     * TAB_INDEX_WEATHER_LINE is not a WeatherLineFragment. It does not write the activity's own
     * city fields, which its parameters shadow.
     */
    fun setWeatherLineCity(
        city: String,
        cityCode: Int,
        lon: String,
        lat: String,
        task: TaskCenterData.PointDailyTask? = null
    ) {
        if (isCloud()) {
            (fragments[TAB_INDEX_WEATHER_LINE] as? WeatherLineFragment)?.setCurrentCity(
                city,
                cityCode,
                lon,
                lat,
                task
            )
        }
    }

    /**
     * Refreshes member info and returns to the default tab after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        mViewModel.getMemberInfo()
        setCurrentTab(defaultTabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainCurrentEvent(event: MainCurrentEvent) {
        setCurrentTab(event.index)
    }

    /**
     * Opts this activity out of the entry interstitial. Here interstitials come from tab switches
     * and from AdSwitchEvent.
     */
    override fun enterLoadInterstitialAd(): Boolean {
        return false
    }

    /**
     * Shows an interstitial only when the event's isShowAd is true, with no per-position
     * bookkeeping.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) {
            adStartInterstitial()
        }
    }

    /**
     * Replaces the contents of page with the single position that was visible when the app came
     * back.
     */
    override fun fromBack() {
        super.fromBack()
        page.clear()
        page.add(mDataBinding.vpFragments.currentItem)
        LogUtil.e("main", "fromBack")
    }

    /**
     * Uploads the device id again whenever the locally stored id is non-empty and differs from the
     * push registration id. For example, local "x" with reg id "y" triggers an upload, while an
     * empty local id never does.
     */
    override fun onResume() {
        super.onResume()
        //上传device_id
        val localDeviceId = PushManager.getLocalDeviceId()
        if (localDeviceId.isNotEmpty() && localDeviceId != PushManager.getRegId()) {
            mViewModel.upgradeDeviceId()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            if ((getBooleanExtra(LISTEN_WEATHER, false))) {
            }
        }
    }

    /**
     * Exit needs two back presses within 2000 ms, and super is not called. For example, a press at
     * 10000 shows the toast and stores 10000. A press at 11500 gives a difference of 1500, which
     * finishes the activity. A press at 12500 instead gives 2500, so the toast shows again and
     * 12500 is stored.
     */
    override fun onBackPressed() {
        val nowTime = SystemClock.elapsedRealtime()
        if (nowTime - firstBackPressedTime > 2000) {
            ToastUtil.showShort("再按一次退出应用")
            firstBackPressedTime = nowTime
        } else {
            finish()
        }
    }

    /**
     * Releases the red-packet dialog and animations held by global helpers, so they do not outlive
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        NewUserFlowManager.onDestroyRedPacketDialog()
        MyAnimationUtils.removeAllAnimation()
    }
}
