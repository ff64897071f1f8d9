/*
 * Shows a page with a two-image banner, two rows that open web pages, and a feed ad container. The
 * current city is cached from the activity-scoped MainShareViewModel flow so that the first banner
 * image can pass it to TemperatureReminderActivity. AdSwitchEvent, received on the main thread,
 * shows or clears the ad container. onResume starts the feed ad again only while both the exit-VIP
 * flag and the first-load flag are set.
 */
package com.jallenia.weather.ui.weather.fragment

import android.content.Intent

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.BannerModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentWeatherRankBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.tool.activity.WeatherChangeActivity
import com.jallenia.weather.ui.weather.adapter.MyBannerImageAdapter
import com.jallenia.weather.ui.weather.adtivity.TemperatureReminderActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.youth.banner.Banner

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherRankFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentWeatherRankBinding>() {

    companion object {
        fun newInstance(): WeatherRankFragment {
            return WeatherRankFragment()
        }
    }

    /**
     * The city fields keep these defaults (0 and empty strings) until the flow first emits, so a
     * banner tap before that passes the defaults on.
     */
    private var cityCode = 0

    private val mainShareVM: MainShareViewModel by activityViewModels()
    private var city: String = ""
    private var lon: String = ""
    private var lat: String = ""

    override fun regEvent(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_weather_rank

    override fun initDataObserver() {
        lifecycleScope.launch {
            // Each emission overwrites all four fields, so the most recent city always wins;
            // collection is tied to the fragment's lifecycleScope.
            mainShareVM.setCurrentCityFlow.collect { currentCity ->
                city = currentCity.city
                cityCode = currentCity.cityCode
                lon = currentCity.lon
                lat = currentCity.lat
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(mDataBinding.topBar).statusBarDarkFont(true).init()
        with(mDataBinding) {
            val bannerList = ArrayList<BannerModel>()
            // The list order fixes the click positions: banner1 is position 0 and banner2 is
            // position 1 in onBannerItemClick.
            bannerList.add(BannerModel("", "", "", R.drawable.ic_weather_rank_banner1))
            bannerList.add(BannerModel("", "", "", R.drawable.ic_weather_rank_banner2))
            val bannerAdapter = MyBannerImageAdapter(bannerList)
            root.findViewById<Banner<BannerModel, MyBannerImageAdapter>>(R.id.banner).setAdapter(bannerAdapter)
            bannerAdapter.setOnBannerListener { data, position -> onBannerItemClick(data, position) }
            // Row 1 opens LIFE_WEB_URL index 0 and row 2 opens index 1, so that array needs at
            // least two entries.
            llWeatherRank1.clickDelay {
                Intent(context, WebViewActivity::class.java).also {
                    it.putExtra("url", Constants.LIFE_WEB_URL[0])
                    (context as AdBaseActivity<*, *>).startActivity(it)
                }
            }
            llWeatherRank2.clickDelay {
                Intent(context, WebViewActivity::class.java).also {
                    it.putExtra("url", Constants.LIFE_WEB_URL[1])
                    (context as AdBaseActivity<*, *>).startActivity(it)
                }
            }
        }

    }

    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        if (event.isShowAd) {
            // After the container is shown, the exit-VIP flag is set to true so the next onResume
            // can load the feed ad again.
            showAdView()
            //重置状态
            setExitVipShowAd(true)
        } else {
            hideAdView()
        }
    }

    fun hideAdView() {
        // Child views are removed before hiding, so a later showAdView sees an empty container.
        mDataBinding.flAd.removeAllViews()
        mDataBinding.flAd.setGone()
    }

    fun showAdView() {
        // Only an empty container is made visible; one that still has children is left as it is.
        if (mDataBinding.flAd.childCount == 0) {
            mDataBinding.flAd.setVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Both flags must be true; clearing both afterwards stops later resumes from loading again
        // until an AdSwitchEvent sets the exit flag.
        if (isExitVipShowAd() && isFirstLoad()) {
                (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)
                setExitVipShowAd(false)
                //重置状态
                setFirstLoad(false)

        }
    }

    private fun onBannerItemClick(data: BannerModel, position: Int) {
        // Positions other than 0 and 1 fall through and do nothing.
        when (position) {
            0 -> {
                TemperatureReminderActivity.startActivity(requireContext(), city, cityCode, lon, lat,1)
            }

            1 -> {//天气预报替换
                WeatherChangeActivity.startActivity(requireContext())
            }
        }
    }
}
