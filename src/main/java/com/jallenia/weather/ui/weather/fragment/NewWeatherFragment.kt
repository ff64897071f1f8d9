/*
 * Shows one place's weather feed. A cached feed for the area shows first. A load starts on the
 * lazy load, on pull-to-refresh, and on resume when shouldAutoRefresh allows it. Each result sets
 * the HomeWeatherAdapter's shared fields and redraws the list. The place arrives as a Serializable
 * argument from newInstance. Inside HomeContainerFragment the page hides its own top bar and
 * reports each loaded feed to the container; elsewhere it shows the city name itself. isLoading
 * stops a resume from starting a second load while one is pending.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.AdBean
import com.jallenia.base.data.bean.HomeWeatherItemData
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentNewWeatherBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.weather.adapter.HomeWeatherAdapter
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.clickDelay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 单个城市的天气页：HomeWeatherAdapter 信息流，下拉刷新，按刷新间隔自动刷新，先显示该城市的缓存。
 * In the home container the container's top bar names the city; alone, the page shows its own.
 */
open class NewWeatherFragment : AdBaseLazyFragment<NewWeatherViewModel, FragmentNewWeatherBinding>() {

    /**
     * Copied from the place argument; they keep these defaults when the argument is missing.
     */
    var city = ""
    var cityCode = 0
    var lon = ""
    var lat = ""
    var isNewCity = true
    /**
     * Null until initView; the type bundle builders read the selected place through it.
     */
    var weatherAdapter: HomeWeatherAdapter? = null

    /**
     * The place that loadWeather requests; an empty bean when no argument was given.
     */
    private var place = MyAddressBean.ItemAddressBean()
    /**
     * True from a request until either the success or the failure LiveData fires.
     */
    private var isLoading = false

    override fun getLayoutId() = R.layout.fragment_new_weather

    override fun regEvent() = true

    override fun initVar() {
        (arguments?.getSerializable(KEY_PLACE) as? MyAddressBean.ItemAddressBean)?.let {
            place = it
            city = it.areaName
            cityCode = it.areaId
            lon = it.lon
            lat = it.lat
        }
    }

    override fun initView() {
        mDataBinding.apply {
            // The container draws its own top bar, so the page hides its bar only when nested in
            // it.
            if (parentFragment is HomeContainerFragment) {
                rlTop.setGone()
            } else {
                tvPosition.text = city
                if (place.isLocation) ivPosition.setVisibility()
            }
            weatherAdapter = HomeWeatherAdapter(childFragmentManager).apply {
                setListener(object : HomeWeatherAdapter.OnClickListener {
                    override fun clickToWeatherLine() {
                        StubActivity.go(requireContext(), Future15DaysWeatherFragment::class.java.name, block = WeatherLineBundleLambda(this@NewWeatherFragment))
                    }

                    override fun clickToListenWeather() {
                        StubActivity.go(requireContext(), ListenWeatherFragment::class.java.name, block = ListenWeatherBundleLambda(this@NewWeatherFragment))
                    }

                    override fun onClickAudio() {
                        clickToListenWeather()
                    }
                })
                // Row type 4 opens the 40-day tip and type 14 the weather detail; clicks on other
                // rows do nothing.
                setOnItemClickListener { _, _, position ->
                    when (data[position].itemType) {
                        4 -> FortyTipLambda(this@NewWeatherFragment)()
                        14 -> toWeatherDetail()
                    }
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = weatherAdapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The back-to-top button shows once the first row has scrolled out of view.
                    val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (first > 0) tvGototop.setVisibility() else tvGototop.setGone()
                }

                // Ads load only while the list rests, for the rows in view.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only the visible range is allowed to load ads; any other scroll state
                        // stops ad loading.
                        weatherAdapter?.canLoadAd(true, manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
                    } else {
                        weatherAdapter?.canLoadAd(false)
                    }
                }
            })
            tvGototop.clickDelay {
                recyclerView.scrollToPosition(0)
                tvGototop.setGone()
            }
            // Pull-to-refresh runs the same load as the lazy first load.
            swipeRefreshLayout.setOnRefreshListener { loadWeather() }
        }
        // A cached feed shows before any request, with no detail bean; a null cache leaves the
        // list empty until the load returns.
        mViewModel.cachedWeather(cityCode)?.let { showWeather(it, null) }
    }

    override fun initDataObserver() {
        // Each success clears isLoading, stops the spinner and redraws with the latest detail
        // value; inside the container it also reports the feed.
        mViewModel.totalWeatherData.observe(viewLifecycleOwner) {
            isLoading = false
            mDataBinding.swipeRefreshLayout.isRefreshing = false
            showWeather(it, mViewModel.weatherDetailData.value)
            (parentFragment as? HomeContainerFragment)?.onWeatherLoaded(this, it)
        }
        // 请求失败：保留当前（缓存的）内容并提示
        mViewModel.loadFailed.observe(viewLifecycleOwner) {
            isLoading = false
            mDataBinding.swipeRefreshLayout.isRefreshing = false
            ToastUtil.showShort(it)
        }
    }

    override fun lazyLoadData() {
        loadWeather()
    }

    override fun onResume() {
        super.onResume()
        // A resume skips the check while a load is still pending.
        if (!isLoading && mViewModel.shouldAutoRefresh()) loadWeather()
    }

    private fun loadWeather() {
        // Set before the request, so a resume in between does not start another load.
        isLoading = true
        mDataBinding.swipeRefreshLayout.isRefreshing = true
        mViewModel.loadWeather(place)
    }

    /** The feed's cards, built once so the ad slots keep their state across refreshes. */
    private fun showWeather(data: HomeWeatherTotalData, detail: WeatherDailyBeanV2.ItemWeatherDailyBeanV2?) {
        // Before initView creates the adapter, the feed is dropped.
        val adapter = weatherAdapter ?: return
        adapter.weatherTotalData = data
        adapter.weatherDetailBean = detail
        adapter.sunStart = data.sunnyBean?.sunrise.orEmpty()
        adapter.sunEnd = data.sunnyBean?.sunset.orEmpty()
        // The first feed builds the rows from FEED_TYPES, with type 1 as an AdBean; later feeds
        // only notify, because the rows take their content from the adapter's fields set above.
        if (adapter.data.isEmpty()) {
            val items = FEED_TYPES.map { if (it == 1) AdBean() else HomeWeatherItemData(it) }
            adapter.mData.addAll(items)
            adapter.setList(items)
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    fun showGetGoldDialog(data: ReceiveGoldData) {
        // Watching a reward video from the dialog passes the dialog and the data to
        // GoldDialogDoublePointLambda.
        DialogHelper.showSuccessDialogInternal(adActivity, data, "恭喜您，获得任务奖励", { dialog ->
            adActivity.startRewardVideoAD(onReward = { GoldDialogDoublePointLambda(dialog, this, data)() })
        }, {})
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) weatherAdapter?.showAdView() else weatherAdapter?.hideAdView()
    }

    override fun onDestroyView() {
        // The adapter is released before super.onDestroyView, while its views still exist.
        weatherAdapter?.onDestroy()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_PLACE = "place"

        /** 首页信息流的卡片（HomeWeatherAdapter 的 itemType），按显示顺序；1 是广告位 */
        private val FEED_TYPES = listOf(0, 14, 2, 3, 1, 7, 5, 11, 4, 8, 9, 10, 12, 6)

        /**
         * The place travels as a Serializable under KEY_PLACE and is read back in initVar.
         */
        fun newInstance(place: MyAddressBean.ItemAddressBean): NewWeatherFragment =
            NewWeatherFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_PLACE, place) }
            }
    }
}
