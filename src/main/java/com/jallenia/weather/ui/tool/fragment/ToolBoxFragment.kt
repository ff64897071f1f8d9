/*
 * Shows a set of tool buttons that open other screens. The flavor checks isWhymweather and
 * isWhhzmWeatherCalendar choose each button's target, and decide whether a reward video ad must
 * close before that target opens. initDataObserver collects the shared current city into the
 * public fields. For isWhymweather, both that collector and loadData call getLifeIndexDetail,
 * whose result comes back through lifeDetailData to fill optional text views. The feed ad goes
 * into flAd on lazy load, and AdSwitchEvent messages later show or clear that container.
 */
package com.jallenia.weather.ui.tool.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentToolBoxBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.calendar.activity.CalenderKnowledgeActivity
import com.jallenia.weather.ui.calendar.activity.OldAlmanacActivity
import com.jallenia.weather.ui.calendar.fragment.CalendarFragment
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.tool.activity.CompassActivity
import com.jallenia.weather.ui.tool.activity.FlashLightActivity
import com.jallenia.weather.ui.tool.activity.NoiseCheckActivity
import com.jallenia.weather.ui.weather.viewmodel.ListenWeatherViewModel
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.tools.conversion.UnitConvertActivity
import com.hncj.android.tools.date.DateIntervalActivity
import com.hncj.android.tools.widget.SaccadeActivity
import com.hncj.android.tools.widget.zodiac.ZodiacMatchActivity

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工具箱
 */
class ToolBoxFragment : AdBaseLazyFragment<ListenWeatherViewModel, FragmentToolBoxBinding>() {

    /**
     * Scoped to the host activity, so a city set elsewhere in the same activity reaches this
     * fragment through setCurrentCityFlow.
     */
    private val mainShareVM:MainShareViewModel by activityViewModels()
    /**
     * Scoped to this fragment alone; its lifeDetailData feeds the life index text views.
     */
    private val mNewWeatherVM: NewWeatherViewModel by viewModels()
    /**
     * Zero means no city has been collected yet, and getLifeIndexDetail sends nothing while it
     * stays zero.
     */
    var cityCode: Int = 0
    var city: String = ""
    var lon: String = ""
    var lat: String = ""
    override fun getLayoutId() = R.layout.fragment_tool_box

    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }

    override fun initDataObserver() {

        // Each emitted city overwrites all four fields before any request, so getLifeIndexDetail
        // always reads a matching code and coordinate set.
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collect {
                city = it.city
                cityCode = it.cityCode
                lon = it.lon
                lat = it.lat
                if(com.jallenia.weather.extension.isWhymweather()){
                    getLifeIndexDetail()
                }
            }
        }
        if(com.jallenia.weather.extension.isWhymweather()){
            // Registered only if isWhymweather() is true at setup, so other flavors never update
            // these views.
            mNewWeatherVM.lifeDetailData.observe(this) {
                // Nullable lookups let layouts without these views skip the update instead of
                // crashing.
                mDataBinding.root.findViewById<TextView?>(R.id.tv_des)?.text = it.tips
                // Keys are matched exactly, and a missing entry shows "--"; for example, an
                // indexList lacking the humidity key leaves tv_wet as "--".
                mDataBinding.root.findViewById<TextView?>(R.id.tv_body_temp)?.text = it.indexList.firstOrNull { it.key=="体感温度" }?.value ?: "--"
                mDataBinding.root.findViewById<TextView?>(R.id.tv_wet)?.text = it.indexList.firstOrNull { it.key=="湿度" }?.value ?: "--"
            }
        }

    }

    override fun initView() {
        // onResume sets the status bar font again on every resume, so this value can be replaced
        // there.
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        // Buttons check isWhymweather first, then isWhhzmWeatherCalendar, where the target opens
        // only inside the reward ad's onAdClose callback, and otherwise open a default screen.
        mDataBinding.btnTool1.clickDelay {
            if(com.jallenia.weather.extension.isWhymweather()){
                StubActivity.go(requireContext(), CalendarFragment::class.java.name)
            }else if(com.jallenia.weather.extension.isWhhzmWeatherCalendar()){
                adActivity.startRewardVideoAD(onAdClose = {
                    startActivity(Intent(context, FlashLightActivity::class.java))
                })
            }else{
                startActivity(Intent(context, OldAlmanacActivity::class.java))
            }
        }

        // The compass opens in both branches; only the isWhhzmWeatherCalendar branch puts a reward
        // ad in front of it.
        mDataBinding.btnTool2.clickDelay {
            if(com.jallenia.weather.extension.isWhhzmWeatherCalendar()){
                adActivity.startRewardVideoAD(onAdClose = {
                    startActivity(Intent(requireContext(), CompassActivity::class.java))
                })
            }else{
                startActivity(Intent(requireContext(), CompassActivity::class.java))
            }
        }

        mDataBinding.btnTool3.clickDelay {
            if(com.jallenia.weather.extension.isWhhzmWeatherCalendar()){
                adActivity.startRewardVideoAD(onAdClose = {
                    UnitConvertActivity.start(requireContext(), isShowBack = true)
                })
            }else{
                NoiseCheckActivity.gotoNoiseCheckActivity(requireContext(), 0)
            }
        }

        mDataBinding.btnTool4.clickDelay {
            if(com.jallenia.weather.extension.isWhymweather()){
                StubActivity.go(requireContext(), AlarmFragment::class.java.name)
            }else if(com.jallenia.weather.extension.isWhhzmWeatherCalendar()){
                adActivity.startRewardVideoAD(onAdClose = {
                    DateIntervalActivity.start(requireContext(), isShowBack = true)
                })
            }else{
                startActivity(Intent(context, FlashLightActivity::class.java))
            }
        }

        // This view and the ones below are looked up as nullable, so a layout without them gets no
        // listener.
        mDataBinding.root.findViewById<View?>(R.id.ll_dressing_rule)?.clickDelay {
            StubActivity.go(requireContext(), DressingRuleFragment::class.java.name)
        }

        mDataBinding.root.findViewById<View?>(R.id.btn_tool5)?.clickDelay {
            if(com.jallenia.weather.extension.isWhhzmWeatherCalendar()){
                adActivity.startRewardVideoAD(onAdClose = {
                    SaccadeActivity.start(requireContext(), titleBarColor = 0, backgroundColor = 0)
                })
            }else{
                StubActivity.go(requireContext(), MagnifierFragment::class.java.name)
            }
        }

        mDataBinding.root.findViewById<View?>(R.id.btn_tool6)?.clickDelay {
            // There is no flavor check here: the reward ad always comes before the zodiac screen.
            adActivity.startRewardVideoAD(onAdClose = {
                ZodiacMatchActivity.start(requireActivity(), titleBarColor = 0)
            })

        }


        mDataBinding.root.findViewById<View?>(R.id.iv_tools_top)?.clickDelay {
            CalenderKnowledgeActivity.start(requireContext())
        }

    }

    /**
     * Runs after the base class's loading, and only sends a request once a city has been
     * collected.
     */
    override fun loadData() {
        super.loadData()
        if(com.jallenia.weather.extension.isWhymweather()){
            getLifeIndexDetail()
        }
    }

    private fun getLifeIndexDetail() {
        // Rejects the default values. For example, cityCode 101 with lon "" sends no request.
        if(cityCode!=0&&lon.isNotEmpty()&&lat.isNotEmpty()){
            mNewWeatherVM.lifeIndexDetail(cityCode.toString(),lon,lat,"dressing")
        }
    }


    companion object {

        fun newInstance():ToolBoxFragment{
            return ToolBoxFragment()
        }

    }

    /**
     * 广告状态改变，显示广告
     */
    fun showAdView() {
        // Visibility is restored only when the container has no children, which is the state
        // hideAdView leaves behind.
        if (mDataBinding.flAd.childCount == 0) {
            mDataBinding.flAd.setVisibility()
        }
    }

    /**
     * 广告状态改变，隐藏广告
     */
    fun hideAdView() {
        // Clearing the children first lets the childCount check in showAdView pass on the next
        // show event.
        mDataBinding.flAd.removeAllViews()
        mDataBinding.flAd.setGone()
    }


    /**
     * 接受Vip状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        // A show event also calls setExitVipShowAd(true), while a hide event only clears and hides
        // the container.
        if (event.isShowAd) {
            showAdView()
            setExitVipShowAd(true)
        } else {
            hideAdView()
        }
    }

    override fun regEvent(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Light status bar text for isWhhzmWeatherCalendar and dark otherwise, replacing the
        // setting from initView.
        if(com.jallenia.weather.extension.isWhhzmWeatherCalendar()){
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        }else{
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
    }

}
